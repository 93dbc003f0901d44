/*
 * Forwards a menu-grid cell click to InventoryMenuActivity.dispatchOpenMenu with the adapter's
 * activity and the clicked position, so the adapter holds no click logic of its own.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.cells.MenuCellGrid;

class InventoryMenuCellClickForwarder implements MenuCellGrid.OnMenuCellClickListener {
    final InventoryMenuActivity.MenuAdapter cell;

    InventoryMenuCellClickForwarder(InventoryMenuActivity.MenuAdapter menuAdapter) {
        this.cell = menuAdapter;
    }

    @Override
    public void onCellClick(int position) {
        InventoryMenuActivity.dispatchOpenMenu(cell.activity, position);
    }
}
