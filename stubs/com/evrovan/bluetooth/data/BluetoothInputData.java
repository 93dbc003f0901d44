/*
 * Stand-in for com.evrovan.bluetooth.data.BluetoothInputData (Evrovan GS barcode-scanner SDK, not
 * in the sources): the routing of incoming Bluetooth data, as InputData does it.
 */
package com.evrovan.bluetooth.data;

import com.evrovan.communal.data.InputData;

public class BluetoothInputData extends InputData {
}
