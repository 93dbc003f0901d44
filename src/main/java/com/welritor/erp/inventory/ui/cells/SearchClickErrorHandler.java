/*
 * Error action for the search button's click subscription; errors are received and dropped without
 * any action.
 */
package com.welritor.erp.inventory.ui.cells;

import rx.functions.Action1;

class SearchClickErrorHandler implements Action1<Throwable> {
    final ScannerInputSearchCell cell;

    SearchClickErrorHandler(ScannerInputSearchCell c) {
        cell = c;
    }

    @Override
    public void call(Throwable throwable) {

    }
}
