/*
 * Holds one read's flag byte, raw field bytes and decoded value.
 */
package com.welritor.android.network.core;

public class DesResult {
    public byte flag = 0;
    public Object obj;
    public byte[] data;

    public DesResult(byte flag, byte[] data) {
        this.flag = flag;
        this.data = data;
    }
}
