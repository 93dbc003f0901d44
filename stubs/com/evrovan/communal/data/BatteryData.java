/*
 * Stand-in for com.evrovan.communal.data.BatteryData (Evrovan GS barcode-scanner SDK, not in the
 * sources): the battery watcher a connection notification may hold (see UsbBatteryData).
 */
package com.evrovan.communal.data;

public abstract class BatteryData {
}
