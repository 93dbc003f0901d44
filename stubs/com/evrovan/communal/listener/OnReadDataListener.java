/*
 * Stand-in for com.evrovan.communal.listener.OnReadDataListener (Evrovan GS barcode-scanner SDK,
 * not in the sources): receives the scanner's reply to a read command.
 */
package com.evrovan.communal.listener;

public interface OnReadDataListener {
    void Read(String data);
}
