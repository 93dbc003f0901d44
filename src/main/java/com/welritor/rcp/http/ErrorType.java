package com.welritor.rcp.http;

/**
 * Where an error came from: the application server's reply or the network.
 */
public enum ErrorType {
    /**
     * FacadeError uses APP; the message-only and cause constructors use NETWORK.
     */
    APP,
    NETWORK
}
