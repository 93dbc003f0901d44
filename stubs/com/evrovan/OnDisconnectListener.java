/*
 * Stand-in for com.evrovan.OnDisconnectListener (Evrovan GS barcode-scanner SDK, not in the
 * sources): told that the scanner went away.
 */
package com.evrovan;

public interface OnDisconnectListener {
    void Disconnected();
}
