package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;

/**
 * Routes search input into InventoryInputActivity.onSearch, whether the input comes from a scanner
 * result or from typed text.
 */
class InventoryInputScannerDelegate implements ScannerInputSearchCell.Delegate {
    final InventoryInputActivity activity;

    InventoryInputScannerDelegate(final InventoryInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScannerResult(final String result) {
        activity.onSearch(result);
    }

    @Override
    public void onSearchBtnClick() {
        // The text is read before the field is cleared, so the search gets what was typed and the
        // field is then ready for the next entry.
        final String string = activity.searchCell.getText().toString();
        activity.onSearch(string);
        activity.searchCell.setText("");
    }
}
