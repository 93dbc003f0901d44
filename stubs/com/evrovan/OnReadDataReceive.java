/*
 * Stand-in for com.evrovan.OnReadDataReceive (Evrovan GS barcode-scanner SDK, not in the sources):
 * receives what was read back from the scanner, by setting name.
 */
package com.evrovan;

public interface OnReadDataReceive {
    void ReadDataReceive(String name, String data);
}
