/*
 * Turns an Enter from the inner ScannerInputCell into the outer ScannerInputSearchCell delegate's
 * search callback; plain text changes are ignored.
 */
package com.welritor.erp.inventory.ui.cells;

class ScannerInputDelegate implements ScannerInputCell.Delegate {
    final ScannerInputSearchCell cell;

    ScannerInputDelegate(ScannerInputSearchCell c) {
        cell = c;
    }

    @Override
    public void afterTextChanged(CharSequence charSequence) {

    }

    @Override
    public void onEnter() {
        if (cell.delegate != null) {
            cell.delegate.onSearchBtnClick();
        }
    }
}
