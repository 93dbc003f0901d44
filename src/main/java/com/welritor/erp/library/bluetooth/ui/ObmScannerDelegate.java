/*
 * Scanner delegate that ScannerActivity registers with OBMPos. It holds the activity but defines
 * no callbacks of its own.
 */
package com.welritor.erp.library.bluetooth.ui;

import com.welritor.extend.pos.obmpos.OBMPos;

class ObmScannerDelegate implements OBMPos.ScannerDelegate {
    final ScannerActivity activity;

    ObmScannerDelegate(ScannerActivity activity) {
        this.activity = activity;
    }
}
