/*
 * Submit handler for InventoryInputFragment that ignores clicks while the check button shows
 * progress and submits only input that passes validation.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryInputSubmitListener implements View.OnClickListener {

    final InventoryInputFragment fragment;

    InventoryInputSubmitListener(InventoryInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.checkButton.isProgress()) {
            if (fragment.validateInput()) {
                fragment.submitInput();
            }
        }
    }
}
