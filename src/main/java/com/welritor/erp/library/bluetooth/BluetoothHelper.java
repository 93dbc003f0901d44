/*
 * Static helpers that keep the chosen Bluetooth device in a private SharedPreferences file and
 * query or toggle the default adapter. saveSelectedDevice writes the name and address together,
 * and the two getters read them back with an empty-string default when nothing is saved.
 * requestEnable works like BluetoothEnabler: it launches the system enable request plus a confirm
 * dialog whose buttons post the clicked button's id to the handler, and it returns false unless
 * the adapter is already on.
 */
package com.welritor.erp.library.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public class BluetoothHelper {

    public static final String getSelectedDevice(Context context) {
        SharedPreferences bluetoothPreference = context.getSharedPreferences("SelectBluetoothDevice", Context.MODE_PRIVATE);
        // Returns "" rather than null when no device is saved, so callers test it with isEmpty.
        return bluetoothPreference.getString("SelectBluetoothDeviceBluetoothDevice", "");
    }

    public static final String getSelectedDeviceName(Context context) {
        SharedPreferences bluetoothPreference = context.getSharedPreferences("SelectBluetoothDevice", Context.MODE_PRIVATE);
        return bluetoothPreference.getString("SelectBluetoothDeviceBluetoothDeviceName", "");
    }

    public static void saveSelectedDevice(Context context, String name, String address) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SelectBluetoothDevice", Context.MODE_PRIVATE).edit();
        editor.putString("SelectBluetoothDeviceBluetoothDeviceName", name);
        editor.putString("SelectBluetoothDeviceBluetoothDevice", address);
        // commit writes synchronously, so both values can be read as soon as this returns.
        editor.commit();
    }

    public static void setBluetoothEnabled(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (enable) {
                // enable() only starts the switch, so the adapter may not yet be on when this
                // method returns.
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Only STATE_ON counts, so the turning-on and turning-off states report false.
            return adapter.getState() == BluetoothAdapter.STATE_ON;
        }
        return false;
    }

    public static boolean requestEnable(Context context, BluetoothAdapter adapter, Handler handler) {
        if (!adapter.isEnabled()) {
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            context.startActivity(enableBtIntent);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle("蓝牙是否打开？")
                    .setPositiveButton("确认，蓝牙已打开",
                            new PositiveButtonListener(handler))
                    .setNegativeButton("取消", new NegativeButtonListener(handler));

            dialog.create().show();
            return false;
        }

        return true;
    }
}
