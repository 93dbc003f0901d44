/*
 * Click listener that marks every type checkbox of the recount-table fragment as checked through
 * setAllChecked(true).
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainTableCheckAllListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableCheckAllListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setAllChecked(true);
    }
}
