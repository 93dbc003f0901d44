/*
 * Forwards scanner-type changes from BarcodeScannerTypePreference to the fragment's own
 * onScannerTypeChanged. The new value, such as CAMERA or SPP, is passed on unchanged.
 */
package com.welritor.erp.library.bluetooth;

import com.welritor.erp.library.bluetooth.preference.BarcodeScannerTypePreference;

class ScannerTypeChangeBridge implements BarcodeScannerTypePreference.OnScannerTypeChangedListener {
    final BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment;

    ScannerTypeChangeBridge(BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public void onScannerTypeChanged(String scannerType) {
        this.fragment.onScannerTypeChanged(scannerType);
    }
}
