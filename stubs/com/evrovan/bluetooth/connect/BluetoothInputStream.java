/*
 * Stand-in for com.evrovan.bluetooth.connect.BluetoothInputStream (Evrovan GS barcode-scanner SDK,
 * not in the sources): reads the Bluetooth socket byte by byte (two-byte GB2312 characters joined
 * by IsChinese) and hands what InputData lets through to ShowData, until the socket closes.
 */
package com.evrovan.bluetooth.connect;

import com.evrovan.communal.ConnectThread;
import com.evrovan.communal.data.InputData;
import com.evrovan.communal.data.IsChinese;
import com.evrovan.communal.data.ShowData;

import java.io.IOException;
import java.io.InputStream;

public class BluetoothInputStream extends Thread {
    private final InputStream inputStream;
    private final ShowData showData;
    private final InputData inputData;

    public BluetoothInputStream(ConnectThread connectThread) {
        inputStream = connectThread.getInputStream();
        showData = connectThread.getShowData();
        inputData = connectThread.getInputData();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            int count;
            while (inputStream != null && (count = inputStream.read(buffer)) >= 0) {
                for (int i = 0; i < count; i++) {
                    String text = IsChinese.StringToChinese(buffer[i] & 0xff);
                    if (inputData.isShow(text) && !text.equals("")) {
                        showData.Show(text);
                    }
                }
            }
        } catch (IOException e) {
            // the socket was closed
        }
    }
}
