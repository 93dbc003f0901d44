/*
 * Click listener that starts a search on the selection screen; every view it is attached to
 * triggers the same onSearch call.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class InventoryAgainSelectClickListener implements View.OnClickListener {
    final InventoryAgainSelectActivity activity;

    InventoryAgainSelectClickListener(InventoryAgainSelectActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSearch();
    }
}
