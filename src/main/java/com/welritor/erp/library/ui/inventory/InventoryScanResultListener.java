/*
 * Passes the scan fragment's input view to the inventory activity once that view is created, so
 * the activity knows which EditText to use.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.EditText;

import com.welritor.erp.library.ui.inventory.fragment.InventoryScanFragment;

class InventoryScanResultListener implements InventoryScanFragment.ScanFragmentListener {
    final InventoryActivity activity;

    InventoryScanResultListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputViewCreated(EditText editText) {
        activity.setInputField(editText);
    }
}
