/*
 * Stand-in for com.evrovan.communal.outInterface.OnReadInterface (Evrovan GS barcode-scanner SDK,
 * not in the sources): hands on a setting read back from the scanner.
 */
package com.evrovan.communal.outInterface;

public interface OnReadInterface {
    void Read(String name, String data);
}
