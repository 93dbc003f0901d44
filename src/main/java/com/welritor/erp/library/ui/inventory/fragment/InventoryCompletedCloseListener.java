/*
 * Click listener that closes the inventory-completion fragment through dismiss when the attached
 * view is clicked.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryCompletedCloseListener implements View.OnClickListener {
    final InventoryCompletedFragment fragment;

    InventoryCompletedCloseListener(InventoryCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
