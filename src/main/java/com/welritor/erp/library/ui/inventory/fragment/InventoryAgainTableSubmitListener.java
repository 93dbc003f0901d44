/*
 * Submit listener that asks the recount-table fragment to create the check table, but only after
 * the fragment's validateInput returns true.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainTableSubmitListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableSubmitListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateInput()) {
            fragment.createCheckTable();
        }
    }
}
