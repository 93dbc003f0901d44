/*
 * Stand-in for com.evrovan.usb.data.UsbBatteryData (Evrovan GS barcode-scanner SDK, not in the
 * sources): the phone-battery watcher of a USB connection; there is no USB scanner to charge here,
 * so register and unregister have nothing to start or stop.
 */
package com.evrovan.usb.data;

import com.evrovan.communal.NotifyThread;
import com.evrovan.communal.data.BatteryData;

public class UsbBatteryData extends BatteryData {

    public UsbBatteryData(NotifyThread notifyThread) {
    }

    public void register() {
    }

    public void unregister() {
    }
}
