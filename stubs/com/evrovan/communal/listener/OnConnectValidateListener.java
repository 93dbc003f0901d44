/*
 * Stand-in for com.evrovan.communal.listener.OnConnectValidateListener (Evrovan GS barcode-scanner
 * SDK, not in the sources): told whether the connected device passed the product check.
 */
package com.evrovan.communal.listener;

public interface OnConnectValidateListener {
    void Connected(boolean isConnected);
}
