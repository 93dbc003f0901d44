/*
 * Click listener that opens the input popup menu anchored on the clicked view and sends the chosen
 * position back to the recount fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainInputClickListener implements View.OnClickListener {
    final InventoryAgainFragment fragment;

    InventoryAgainInputClickListener(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InventoryInputFragment.showPopupMenu(fragment.getActivity(), v, new InventoryAgainInputSelectListener(this));
    }
}
