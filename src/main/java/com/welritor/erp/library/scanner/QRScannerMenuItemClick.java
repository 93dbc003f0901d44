/*
 * Action bar click handler for the scanner screen: only item id -1 is acted on, cancelling through
 * QRScannerActivity.cancelScan, and other ids do nothing.
 */
package com.welritor.erp.library.scanner;

import com.welritor.android.ui.ActionBar.ActionBar;

class QRScannerMenuItemClick extends ActionBar.ActionBarMenuOnItemClick {
    final QRScannerActivity activity;

    QRScannerMenuItemClick(QRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.cancelScan();
        }
    }
}
