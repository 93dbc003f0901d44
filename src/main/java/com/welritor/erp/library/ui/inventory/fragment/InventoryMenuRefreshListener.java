/*
 * Click handler that only calls refresh on the menu fragment; the fragment decides what is
 * reloaded.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryMenuRefreshListener implements View.OnClickListener {
    final InventoryMenuFragment fragment;

    InventoryMenuRefreshListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
