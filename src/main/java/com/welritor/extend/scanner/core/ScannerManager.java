package com.welritor.extend.scanner.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.evrovan.OnDataReceive;
import com.evrovan.bluetooth.BluetoothConnect;

/**
 * Keeps the chosen scanner type and connects the scanners to ScannerNotification: the bluetooth
 * SPP scanner through the evrovan service, the built-in OBM scanner through the broadcast its scan
 * service sends for each code.
 */
public class ScannerManager {
    /**
     * Broadcast of the built-in scan service; the code is in the extra EXTRA_SCAN_DATA.
     */
    public static final String ACTION_OBM_SCAN = "com.welritor.extend.scanner.OBM_SCAN";
    public static final String EXTRA_SCAN_DATA = "SCAN_DATA";

    private static final String PREFS = "scanner_settings";
    private static final String KEY_TYPE = "SCANNER_TYPE";

    private static volatile ScannerManager instance;

    private BroadcastReceiver obmReceiver;
    private boolean bluetoothOpened = false;
    private boolean serviceBound = false;

    public static ScannerManager getInstance() {
        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while no instance exists.
        ScannerManager localInstance = instance;
        if (localInstance == null) {
            synchronized (ScannerManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ScannerManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * One of CAMERA (the default), SPP, OBM, OBM_SYSTEM, OBM_7S.
     */
    public static String getScannerType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TYPE, "CAMERA");
    }

    public static void setScannerType(Context context, String scannerType) {
        // commit writes to disk on the calling thread before returning.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TYPE, scannerType).commit();
    }

    static void postScanData(String data) {
        // Null or empty codes, such as one made only of control characters, are not posted.
        if (!TextUtils.isEmpty(data)) {
            ScannerNotification.getInstance().postNotificationName(ScannerNotification.receiverScanData, data);
        }
    }

    public void openOBMScannerReceive(Context context) {
        // There is at most one receiver; a second open call does nothing until close clears it.
        if (obmReceiver == null) {
            obmReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    postScanData(ScannerHelper.clearOtherChat(intent.getStringExtra(EXTRA_SCAN_DATA)));
                }
            };
            // It is registered on the application context, so it outlives the caller, and close
            // may be given any context of the app.
            context.getApplicationContext().registerReceiver(obmReceiver, new IntentFilter(ACTION_OBM_SCAN));
        }
    }

    public void closeOBMScannerReceive(Context context) {
        if (obmReceiver != null) {
            context.getApplicationContext().unregisterReceiver(obmReceiver);
            obmReceiver = null;
        }
    }

    /**
     * Binds the bluetooth scanner service when the SPP scanner is chosen; its codes reach
     * ScannerNotification while the bluetooth scanner is open.
     */
    public void bindScannerService(Context context) {
        if (!serviceBound && TextUtils.equals("SPP", getScannerType(context))) {
            // serviceBound takes the bind result, so a failed bind is tried again on the next
            // call. The data callback is set on every attempt.
            serviceBound = BluetoothConnect.BindService(context);
            BluetoothConnect.SetOnDataReceive(new OnDataReceive() {
                @Override
                public void DataReceive(String data) {
                    // Codes that arrive while the bluetooth scanner is closed are dropped.
                    if (bluetoothOpened) {
                        postScanData(ScannerHelper.clearOtherChat(data));
                    }
                }
            });
        }
    }

    public void unBindScannerService(Context context) {
        if (serviceBound) {
            BluetoothConnect.UnBindService(context);
            serviceBound = false;
        }
    }

    public void openBluetooth() {
        bluetoothOpened = true;
    }

    public void closeBluetooth() {
        bluetoothOpened = false;
    }
}
