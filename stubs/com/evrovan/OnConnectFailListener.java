/*
 * Stand-in for com.evrovan.OnConnectFailListener (Evrovan GS barcode-scanner SDK, not in the
 * sources): told that connecting to the scanner failed.
 */
package com.evrovan;

public interface OnConnectFailListener {
    void ConnectFail();
}
