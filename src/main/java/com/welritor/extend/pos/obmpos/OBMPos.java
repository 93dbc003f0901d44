package com.welritor.extend.pos.obmpos;

import android.view.KeyEvent;

import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the scan head of the 7S print-and-scan terminal (a device that is not here):
 * screens register a receiver and start it; a code the scan head reads (onScanned) is posted as
 * ScannerNotification.receiverScanData while a receiver is started.
 */
public class OBMPos {

    /**
     * A screen that takes the codes of the scan head; the codes reach it through
     * ScannerNotification.
     */
    public interface ScannerDelegate {
    }

    private static Scanner scanner;

    /**
     * Creates one shared scanner on first use; synchronized so two threads can't each create one.
     * After destroyScanner the next call starts with no receivers.
     */
    public static synchronized Scanner getScannerInstance() {
        if (scanner == null) {
            scanner = new Scanner();
        }
        return scanner;
    }

    public static synchronized void destroyScanner() {
        scanner = null;
    }

    public static class Scanner {
        private final Map<String, ScannerDelegate> receivers = new HashMap<>();
        private String startedId;

        public boolean containsScanReceiver(String id) {
            return id != null && receivers.containsKey(id);
        }

        public String registerScanReceiver(ScannerDelegate delegate) {
            // Each registration gets a new random id, so the same delegate registered twice holds
            // two ids.
            String id = UUID.randomUUID().toString();
            receivers.put(id, delegate);
            return id;
        }

        public void unregisterScanReceiver(String id) {
            receivers.remove(id);
            // Scanning stops if the removed receiver was the started one.
            pauseScanner(id);
        }

        public void startScanner(String id) {
            if (containsScanReceiver(id)) {
                // At most one receiver is started; starting another replaces it. Unknown ids are
                // ignored.
                startedId = id;
            }
        }

        public void pauseScanner(String id) {
            if (id != null && id.equals(startedId)) {
                startedId = null;
            }
        }

        /**
         * The scan key is the device's; no key of this host starts a scan.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        /**
         * A code read by the scan head.
         */
        public void onScanned(String code) {
            String data = ScannerHelper.clearOtherChat(code);
            // Codes that arrive while no receiver is started, or are empty after clearOtherChat,
            // are dropped. The post carries only the code, not the started id.
            if (startedId != null && data != null && data.length() > 0) {
                ScannerNotification.getInstance().postNotificationName(ScannerNotification.receiverScanData, data);
            }
        }
    }
}
