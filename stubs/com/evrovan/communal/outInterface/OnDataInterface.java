/*
 * Stand-in for com.evrovan.communal.outInterface.OnDataInterface (Evrovan GS barcode-scanner SDK,
 * not in the sources): the connection thread hands on a barcode.
 */
package com.evrovan.communal.outInterface;

public interface OnDataInterface {
    void DataReceive(String barcode);
}
