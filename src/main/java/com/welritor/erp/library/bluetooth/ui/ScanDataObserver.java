/*
 * Routes scanner notifications to ScannerActivity: scan data goes to handleScanResult, and a
 * scanner-type change restarts scanning. Other notification ids are ignored.
 */
package com.welritor.erp.library.bluetooth.ui;

import com.welritor.extend.scanner.core.ScannerNotification;

class ScanDataObserver implements ScannerNotification.NotificationCenterDelegate {
    final ScannerActivity activity;

    ScanDataObserver(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == ScannerNotification.receiverScanData) {
            // Only the first argument is read, and a null or empty argument list is dropped.
            if (args != null && args.length > 0) {
                String data = args[0].toString();
                activity.handleScanResult(data);
            }
        } else if (id == ScannerNotification.scannerTypeChanged) {
            activity.restartScanning();
        }
    }
}
