/*
 * Stand-in for com.evrovan.usb.connect.listener.OnIgnoreDataListener (Evrovan GS barcode-scanner
 * SDK, not in the sources): takes the data the USB link ignores.
 */
package com.evrovan.usb.connect.listener;

public interface OnIgnoreDataListener {
    void IgnoreData(String data);
}
