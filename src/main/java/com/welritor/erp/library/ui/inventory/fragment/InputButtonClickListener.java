/*
 * Opens the fragment's popup menu anchored at the clicked view; ItemSelectListener passes the
 * chosen position to adjustQuantity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InputButtonClickListener implements View.OnClickListener {
    final InventoryInputFragment fragment;

    InputButtonClickListener(InventoryInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InventoryInputFragment.showPopupMenu(this.fragment.getActivity(), view, new ItemSelectListener(this));
    }
}
