/*
 * Hands the scan fragment's input field to the spot-check activity once that view is created, so
 * the activity can use it for scanned input.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.EditText;

import com.welritor.erp.library.ui.inventory.fragment.InventoryScanFragment;

class SpotCheckScanListener implements InventoryScanFragment.ScanFragmentListener {
    final InventorySpotCheckActivity activity;

    SpotCheckScanListener(InventorySpotCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputViewCreated(EditText editText) {
        activity.setInputField(editText);
    }
}
