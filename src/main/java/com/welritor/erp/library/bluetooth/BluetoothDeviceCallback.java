/*
 * Empty marker interface with no methods, so implementing it adds no obligations.
 */
package com.welritor.erp.library.bluetooth;

public interface BluetoothDeviceCallback {
}
