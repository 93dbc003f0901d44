/*
 * Receives the position picked in the input popup menu and forwards it to the recount fragment
 * held by the click listener that created it.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class InventoryAgainInputSelectListener implements InventoryInputFragment.InventoryInputSelectListener {
    final InventoryAgainInputClickListener fragment;

    InventoryAgainInputSelectListener(InventoryAgainInputClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.fragment.onInputItemSelected(position);
    }
}
