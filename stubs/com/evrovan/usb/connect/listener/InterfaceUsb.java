/*
 * Stand-in for com.evrovan.usb.connect.listener.InterfaceUsb (Evrovan GS barcode-scanner SDK, not
 * in the sources): the Usb side's BaseInterface; besides the listeners, every barcode and every
 * read-back setting is broadcast in this package ("evrovan.intent.action.usb.data" with extra
 * "data", "evrovan.intent.action.usb.read" with extras "name" and "data").
 */
package com.evrovan.usb.connect.listener;

import android.content.Context;
import android.content.Intent;

import com.evrovan.communal.outInterface.BaseInterface;

public class InterfaceUsb extends BaseInterface {

    public InterfaceUsb(Context context) {
        super(context);
    }

    @Override
    protected void SendDataBroadcast(String data) {
        mContext.sendBroadcast(new Intent("evrovan.intent.action.usb.data").setPackage(mContext.getPackageName())
                .putExtra("data", data));
    }

    @Override
    protected void SendReadDataBroadcast(String name, String data) {
        mContext.sendBroadcast(new Intent("evrovan.intent.action.usb.read").setPackage(mContext.getPackageName())
                .putExtra("name", name).putExtra("data", data));
    }
}
