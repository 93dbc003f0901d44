package com.welritor.erp.library.ui.cells;

import android.view.View;

/**
 * Forwards a click to the grid's listener as an integer cell type read from the view tag.
 */
class CellClickListener implements View.OnClickListener {
    private final MenuCellGrid grid;

    CellClickListener(
            MenuCellGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        if (grid.menuCellListener != null) {
            // The clicked view's tag holds the menu cell type as text
            String cellTag = v.getTag().toString();
            int nCellType = Integer.parseInt(cellTag);
            grid.menuCellListener.onCellClick(nCellType);
        }
    }
}
