/*
 * Stand-in for com.evrovan.OnDataReceive (Evrovan GS barcode-scanner SDK, not in the sources):
 * receives each scanned barcode.
 */
package com.evrovan;

public interface OnDataReceive {
    void DataReceive(String barcode);
}
