/*
 * Receives the popup choice and calls adjustQuantity with the selected position on the fragment
 * held by the enclosing click listener.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class ItemSelectListener implements InventoryInputFragment.InventoryInputSelectListener {
    final InputButtonClickListener outer;

    ItemSelectListener(InputButtonClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int position) {
        outer.fragment.adjustQuantity(position);
    }
}
