/*
 * Base activity that runs a barcode scanner of the stored type and passes each scan to the
 * subclass's onScanData. onResume subscribes to scan-data and type-change notifications and starts
 * scanning. onPause unsubscribes and stops, and onDestroy stops again and unregisters any OBM
 * receiver. startScanning first stops the previous session, then opens the mode for the current
 * type: a Bluetooth SPP connection, the OBM receiver, field input through ScanInputWatcher, or the
 * OBM 7S scanner. Results from notifications and from the camera activity result both pass through
 * handleScanResult.
 */
package com.welritor.erp.library.bluetooth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.bluetooth.BluetoothConnect;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.erp.library.bluetooth.BluetoothHelper;
import com.welritor.erp.library.scanner.ScanInputWatcher;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.extend.pos.obmpos.OBMPos;
import com.welritor.extend.scanner.core.ScannerManager;
import com.welritor.extend.scanner.core.ScannerNotification;

public abstract class ScannerActivity extends CustomBaseDarkActivity {


    /**
     * Optional field set by the subclass through setInputField. Scan results are written into it
     * unless the type is OBM_SYSTEM.
     */
    private EditText inputField;
    /**
     * The type captured by the last startScanning. stopScanning uses this value, not the currently
     * stored type, so after a setting change the old mode is still the one closed.
     */
    private String scannerType;

    protected abstract void onScanData(String barcodeData);

    /**
     * Created with the activity, so the same instance is added in onResume and removed in onPause.
     */
    private ScannerNotification.NotificationCenterDelegate notificationDelegate = new ScanDataObserver(this);

    /**
     * Built in onCreate. enableInputMode, disableInputMode and setInputField use it, so they must
     * run after onCreate.
     */
    private ScanInputWatcher scannerHelper;
    /**
     * Id returned by OBMPos on registration. It is kept across restarts so one receiver is
     * registered and then reused.
     */
    private String obmReceiverId;
    private boolean scanEnabled = false;

    /**
     * Returns false only when SPP is selected and no device address is saved. Every other case,
     * including an unknown type, returns true and posts scannerConnected.
     */
    public boolean startScanning() {
        stopScanning();
        scannerType = getCurrentScannerType();
        if (TextUtils.equals(scannerType, "SPP")) {
            String address = BluetoothHelper.getSelectedDevice(this);
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(this, "未绑定蓝牙设备,请重新设置!", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // When Bluetooth is off, it is only switched on here and no connection is
                // attempted, so connecting needs a later startScanning call.
                if (!BluetoothHelper.isBluetoothEnabled()) {
                    BluetoothHelper.setBluetoothEnabled(true);
                } else {
                    connectScannerDevice();
                }
            }
        } else if (TextUtils.equals(scannerType, "OBM")) {
            ScannerManager.getInstance().openOBMScannerReceive(this);
        } else if (TextUtils.equals(scannerType, "OBM_SYSTEM")) {
            enableInputMode();
        } else if (TextUtils.equals(scannerType, "OBM_7S")) {
            // Registers a delegate only when the saved id is unknown to OBMPos, then starts or
            // resumes that receiver.
            if (!OBMPos.getScannerInstance().containsScanReceiver(obmReceiverId)) {
                obmReceiverId = OBMPos.getScannerInstance().registerScanReceiver(new ObmScannerDelegate(this));
            }
            OBMPos.getScannerInstance().startScanner(obmReceiverId);
        }
        ScannerNotification.getInstance().postNotificationName(ScannerNotification.scannerConnected);
        return true;
    }

    public String getCurrentScannerType() {
        return ScannerManager.getScannerType(this);
    }

    /**
     * Acts only for OBM_7S: it unregisters the receiver and destroys the OBMPos scanner. Clearing
     * the id makes the next startScanning register a new receiver.
     */
    protected void releaseObmScanner() {
        if (TextUtils.equals(getCurrentScannerType(), "OBM_7S")) {
            if (!TextUtils.isEmpty(obmReceiverId)) {
                OBMPos.getScannerInstance().unregisterScanReceiver(obmReceiverId);
                obmReceiverId = null;
            }
            OBMPos.destroyScanner();
        }
    }

    /**
     * Hook called after an SPP connection is requested or found already open. It is empty by
     * default.
     */
    protected void onScannerReady() {

    }

    private void connectScannerDevice() {

        // configureBluetooth runs first so ScannerManager's Bluetooth side matches the stored type
        // before a connection starts. Connect is skipped when a connection is already open.
        configureBluetooth();
        if (!BluetoothConnect.isConnected()) {
            BluetoothConnect.Connect();
        }
        onScannerReady();

    }

    /**
     * Package-private so ScanDataObserver can call it. In OBM_SYSTEM mode the field is left
     * untouched, since in that mode it is the input that scannerHelper watches. Focus is cleared
     * in every mode before onScanData runs.
     */
    void handleScanResult(String data) {
        if (inputField != null) {
            if (!TextUtils.equals(scannerType, "OBM_SYSTEM")) {
                inputField.setText(data);
                inputField.selectAll();
            }
            AndroidUtilities.clearFocus(inputField);
        }
        onScanData(data);
    }

    /**
     * Override point for a different watcher; it is called once, in onCreate.
     */
    protected ScanInputWatcher createScannerHelper() {
        return new ScanInputWatcher();
    }

    private void enableInputMode() {
        scannerHelper.setEnabled(true);
        // Focus goes to the field only when it is visible.
        if (inputField != null && inputField.getVisibility() == View.VISIBLE) {
            AndroidUtilities.requestFocus(inputField, false);
        }
    }

    private void disableInputMode() {
        scannerHelper.setEnabled(false);
        if (inputField != null && inputField.getVisibility() == View.VISIBLE) {
            AndroidUtilities.clearFocus(inputField);
        }
    }

    /**
     * Attaches the same scannerHelper as the text, key and editor-action listener. Passing null
     * stops results from being written to a field.
     */
    public void setInputField(EditText inputField) {
        this.inputField = inputField;
        if (inputField != null) {
            inputField.addTextChangedListener(scannerHelper);
            inputField.setOnKeyListener(scannerHelper);
            inputField.setOnEditorActionListener(scannerHelper);
        }
    }

    /**
     * Called on a scannerTypeChanged notification; startScanning closes the old mode before
     * opening the new one.
     */
    protected void restartScanning() {
        this.startScanning();
    }

    /**
     * Before the first start, scannerType is null, so no mode is closed, but scannerDisconnected
     * is always posted.
     */
    public void stopScanning() {
        if (!TextUtils.isEmpty(scannerType)) {
            if (TextUtils.equals(scannerType, "SPP")) {
                ScannerManager.getInstance().closeBluetooth();
                if (BluetoothConnect.isConnected()) {
                    BluetoothConnect.Stop(this);
                }
            } else if (TextUtils.equals(scannerType, "OBM")) {
                ScannerManager.getInstance().closeOBMScannerReceive(this);
            } else if (TextUtils.equals(scannerType, "OBM_SYSTEM")) {
                disableInputMode();
            }else if (TextUtils.equals(scannerType, "OBM_7S")) {
                // Pauses rather than unregisters, so the next start reuses the same receiver id.
                OBMPos.getScannerInstance().pauseScanner(obmReceiverId);
            }
        }
        ScannerNotification.getInstance().postNotificationName(ScannerNotification.scannerDisconnected);
    }

    /**
     * Reads the stored type, not scannerType, and opens ScannerManager's Bluetooth side only for
     * SPP.
     */
    protected void configureBluetooth() {
        if (TextUtils.equals(ScannerManager.getScannerType(this), "SPP")) {
            ScannerManager.getInstance().openBluetooth();
        } else {
            ScannerManager.getInstance().closeBluetooth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999: request code of the camera scan
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            // Only a successful result with a non-empty SCAN_RESULT extra reaches
            // handleScanResult; cancelled or empty scans are dropped.
            if (data == null) {
                return;
            }

            String result = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(result)) {
                handleScanResult(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With ADJUST_NOTHING, the soft keyboard neither resizes nor pans the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        scannerHelper = createScannerHelper();
    }

    @Override
    protected void onDestroy() {
        // A failure while stopping is logged, so super.onDestroy still runs.
        try {
            stopScanning();

            // Unregisters without destroying the OBMPos scanner, unlike releaseObmScanner.
            if (!TextUtils.isEmpty(obmReceiverId)) {
                OBMPos.getScannerInstance().unregisterScanReceiver(obmReceiverId);
                obmReceiverId = null;
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In OBM_7S mode the scanner may consume a key press first; keys it does not handle fall
        // through to normal handling.
        if (TextUtils.equals("OBM_7S", getCurrentScannerType())) {
            if (OBMPos.getScannerInstance().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both observers added in onResume are removed here.
        ScannerNotification.getInstance().removeObserver(notificationDelegate, ScannerNotification.receiverScanData);
        ScannerNotification.getInstance().removeObserver(notificationDelegate, ScannerNotification.scannerTypeChanged);
        // Scanning stops whenever the activity leaves the foreground and starts again in onResume.
        stopScanning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScannerNotification.getInstance().addObserver(notificationDelegate, ScannerNotification.receiverScanData);
        ScannerNotification.getInstance().addObserver(notificationDelegate, ScannerNotification.scannerTypeChanged);
        // Observers are added before scanning starts, so data posted during start-up reaches this
        // activity.
        startScanning();
    }
}
