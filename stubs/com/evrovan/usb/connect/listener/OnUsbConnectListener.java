/*
 * Stand-in for com.evrovan.usb.connect.listener.OnUsbConnectListener (Evrovan GS barcode-scanner
 * SDK, not in the sources): told whether the USB accessory was opened.
 */
package com.evrovan.usb.connect.listener;

public interface OnUsbConnectListener {
    void Connect(boolean connected);
}
