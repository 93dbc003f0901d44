/*
 * Scanner input delegate for NoClosePDActivity: a scanned code or the search field's text goes to
 * searchMateriel with false, and a button search then clears the field.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;

class ScannerDelegate implements ScannerInputSearchCell.Delegate {

    final NoClosePDActivity activity;

    ScannerDelegate(NoClosePDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScannerResult(String result) {
        activity.searchMateriel(result, false);
    }

    @Override
    public void onSearchBtnClick() {
        String input = activity.searchCell.getText().toString();
        activity.searchMateriel(input, false);
        activity.searchCell.setText("");
    }
}
