/*
 * Stand-in for com.evrovan.bluetooth.connect.InterfaceBluetooth (Evrovan GS barcode-scanner SDK,
 * not in the sources): the Bluetooth side's BaseInterface; besides the listeners, every barcode and
 * every read-back setting is broadcast in this package ("evrovan.intent.action.bluetooth.data" with
 * extra "data", "evrovan.intent.action.bluetooth.read" with extras "name" and "data").
 */
package com.evrovan.bluetooth.connect;

import android.content.Context;
import android.content.Intent;

import com.evrovan.communal.outInterface.BaseInterface;

public class InterfaceBluetooth extends BaseInterface {

    public InterfaceBluetooth(Context context) {
        super(context);
    }

    @Override
    protected void SendDataBroadcast(String data) {
        mContext.sendBroadcast(new Intent("evrovan.intent.action.bluetooth.data").setPackage(mContext.getPackageName())
                .putExtra("data", data));
    }

    @Override
    protected void SendReadDataBroadcast(String name, String data) {
        mContext.sendBroadcast(new Intent("evrovan.intent.action.bluetooth.read").setPackage(mContext.getPackageName())
                .putExtra("name", name).putExtra("data", data));
    }
}
