package com.welritor.extend.scanner.core;

import com.welritor.android.core.NotificationCenter;

/**
 * Notifications of the scanners: a scanned code (the code is the first argument), a scanner
 * connected or disconnected, and a change of the chosen scanner type.
 */
public class ScannerNotification extends NotificationCenter {
    /**
     * Ids passed to postNotificationName. receiverScanData carries the cleaned code, which is
     * never empty when ScannerManager posts it.
     */
    public static final int receiverScanData = 1001;
    public static final int scannerConnected = 1002;
    public static final int scannerDisconnected = 1003;
    public static final int scannerTypeChanged = 1004;

    private static volatile ScannerNotification instance;

    public static ScannerNotification getInstance() {
        // Same double-checked locking as ScannerManager: one shared centre for all scanner
        // notifications.
        ScannerNotification localInstance = instance;
        if (localInstance == null) {
            synchronized (ScannerNotification.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ScannerNotification();
                }
            }
        }
        return localInstance;
    }
}
