/*
 * Handles a search button click: in scanner mode it opens ScannerActivity, otherwise it calls the
 * delegate's onSearchBtnClick if one is set.
 */
package com.welritor.erp.inventory.ui.cells;

import rx.functions.Action1;

class SearchClickAction implements Action1 {
    final ScannerInputSearchCell cell;

    SearchClickAction(ScannerInputSearchCell c) {
        cell = c;
    }

    @Override
    public void call(Object object) {
        if (cell.isScannerModel) {
            cell.openScanner();
        } else if (cell.delegate != null) {
            cell.delegate.onSearchBtnClick();
        }
    }
}
