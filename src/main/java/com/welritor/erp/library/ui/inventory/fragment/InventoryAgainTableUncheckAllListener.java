/*
 * Click listener that clears every type checkbox of the recount-table fragment through
 * setAllChecked(false).
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainTableUncheckAllListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableUncheckAllListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setAllChecked(false);
    }
}
