/*
 * Stand-in for com.evrovan.communal.outInterface.OnConnectedInterface (Evrovan GS barcode-scanner
 * SDK, not in the sources): the connection thread reports the connection.
 */
package com.evrovan.communal.outInterface;

public interface OnConnectedInterface {
    void Connected();
}
