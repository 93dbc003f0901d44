/*
 * Base activity for scanner screens. It keeps the window from resizing for the soft keyboard and
 * calls onScanResult with null while being destroyed.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Bundle;
import android.view.WindowManager;

import com.welritor.erp.library.ui.BaseActivity;

public abstract class ScannerActivity extends BaseActivity {

    protected void onScanResult(BluetoothDeviceCallback callback) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate runs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Subclasses that override onScanResult receive null here, before super.onDestroy runs.
        onScanResult(null);
        super.onDestroy();
    }
}
