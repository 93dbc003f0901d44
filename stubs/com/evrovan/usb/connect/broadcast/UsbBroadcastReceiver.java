/*
 * Stand-in for com.evrovan.usb.connect.broadcast.UsbBroadcastReceiver (Evrovan GS barcode-scanner
 * SDK, not in the sources): opens the accessory once the user grants the USB permission
 * ("com.gs.USB_PERMISSION") and reports a detached accessory.
 */
package com.evrovan.usb.connect.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

public class UsbBroadcastReceiver extends BroadcastReceiver {
    private OnAccessoryListener accessoryListener;

    public void setAccessoryListener(OnAccessoryListener listener) {
        accessoryListener = listener;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (accessoryListener == null) {
            return;
        }
        if ("com.gs.USB_PERMISSION".equals(intent.getAction())) {
            UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            if (accessory != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                accessoryListener.OpenAccessory(accessory);
            }
        } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(intent.getAction())) {
            accessoryListener.DetachedAccessory();
        }
    }

    public interface OnAccessoryListener {
        void OpenAccessory(UsbAccessory accessory);

        void DetachedAccessory();
    }
}
