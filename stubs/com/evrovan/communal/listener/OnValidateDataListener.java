/*
 * Stand-in for com.evrovan.communal.listener.OnValidateDataListener (Evrovan GS barcode-scanner
 * SDK, not in the sources): receives the scanner's reply to the product check.
 */
package com.evrovan.communal.listener;

public interface OnValidateDataListener {
    void Validate(String data);
}
