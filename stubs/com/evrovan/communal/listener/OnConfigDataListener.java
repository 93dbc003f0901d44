/*
 * Stand-in for com.evrovan.communal.listener.OnConfigDataListener (Evrovan GS barcode-scanner SDK,
 * not in the sources): receives the scanner's reply to a configuration query.
 */
package com.evrovan.communal.listener;

public interface OnConfigDataListener {
    void ConfigData(String data);
}
