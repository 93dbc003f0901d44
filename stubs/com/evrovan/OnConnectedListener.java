/*
 * Stand-in for com.evrovan.OnConnectedListener (Evrovan GS barcode-scanner SDK, not in the
 * sources): told that the scanner is connected.
 */
package com.evrovan;

public interface OnConnectedListener {
    void Connected();
}
