/*
 * Stand-in for com.evrovan.communal.outInterface.OnConnectFailInterface (Evrovan GS barcode-scanner
 * SDK, not in the sources): the connection thread reports a failed connection.
 */
package com.evrovan.communal.outInterface;

public interface OnConnectFailInterface {
    void ConnectFail();
}
