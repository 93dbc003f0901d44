/*
 * Stand-in for com.evrovan.communal.outInterface.OnDisconnectInterface (Evrovan GS barcode-scanner
 * SDK, not in the sources): the connection thread reports the end of the connection.
 */
package com.evrovan.communal.outInterface;

public interface OnDisconnectInterface {
    void Disconnect();
}
