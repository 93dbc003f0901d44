/*
 * Asks the user to turn Bluetooth on and reports the answer through a Handler. The constructor
 * takes the default adapter once. enableBluetooth returns true at once when the adapter is already
 * on. Otherwise it fires the system enable request and shows a confirm dialog whose two buttons
 * get listeners built from this object and the handler, and it returns false.
 */
package com.welritor.erp.library.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class BluetoothEnabler {

    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    public BluetoothEnabler(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
    }

    public boolean enableBluetooth(Handler handler) {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(enableBtIntent);


            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle("蓝牙是否打开？")
                    .setPositiveButton("确认，蓝牙已打开",
                            new DialogMessageForwarder(this,handler))
                    .setNegativeButton("取消", new MessageDialogListener(this,handler));
            dialog.create().show();
            // False means the final state is not known yet, so the caller must wait for the
            // dialog's message on the handler.
            return false;
        }

        return true;
    }

}
