/*
 * Connects the search cell to the activity: a scanner result is searched as is, while a button
 * press saves the typed text as searchKeyword, searches with it, then empties the field.
 */
package com.welritor.erp.inventory.ui.activity.v3.base;

import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;

class PDReportSearchDelegate implements ScannerInputSearchCell.Delegate {

    private final PDReportDataSelectActivity activity;

    PDReportSearchDelegate(PDReportDataSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScannerResult(String code) {
        activity.search(code);
    }

    @Override
    public void onSearchBtnClick() {
        // Saved so that searchWithKeyword can repeat this search later.
        activity.searchKeyword = activity.searchInput.getText().toString();
        activity.search(activity.searchKeyword);
        activity.searchInput.setText("");
    }
}
