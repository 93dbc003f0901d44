/*
 * List preference that picks the barcode scanner type and stores the choice through ScannerManager
 * rather than under its own preference key. Setup fills two entries, camera and Bluetooth SPP,
 * mapped to the values CAMERA and SPP. The default is the type ScannerManager already holds. Each
 * setValue sets the title to the chosen label, saves the type and notifies the listener.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.welritor.extend.scanner.core.ScannerManager;

public class BarcodeScannerTypePreference extends ListPreference {
    private OnScannerTypeChangedListener listener;

    public BarcodeScannerTypePreference(Context context) {
        this(context, null);
    }

    public BarcodeScannerTypePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreferences();
    }

    private void initPreferences() {
        // Not persisted, so the stored type lives only in ScannerManager.
        setPersistent(false);
        setSummary("选择条码扫描器类型");
        String[] keys = new String[]{
                "摄像头扫描(默认)",
                "蓝牙SPP扫描模式(蓝牙默认)"
        };
        String[] textValues = new String[]{
                "CAMERA",
                "SPP"
        };
        setEntries(keys);
        setEntryValues(textValues);
        setDialogTitle("选择条码扫描器类型");
        String scannerType = ScannerManager.getScannerType(getContext());
        setDefaultValue(scannerType);
    }

    private void applyScannerType(String scannerType) {
        ScannerManager.setScannerType(getContext(), scannerType);
        // The listener is optional; when none is set, the type is still saved.
        if (listener != null) {
            listener.onScannerTypeChanged(scannerType);
        }
    }

    public void setOnScannerTypeChangedListener(OnScannerTypeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // getEntry looks up the label for the value just set, so a value outside the two entries
        // leaves a null title.
        setTitle(getEntry());
        applyScannerType(value);
    }

    public interface OnScannerTypeChangedListener {
        void onScannerTypeChanged(String scannerType);
    }
}
