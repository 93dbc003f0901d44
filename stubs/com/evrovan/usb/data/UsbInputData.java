/*
 * Stand-in for com.evrovan.usb.data.UsbInputData (Evrovan GS barcode-scanner SDK, not in the
 * sources): the routing of incoming USB data; while an ignore listener is set, data goes only to
 * it.
 */
package com.evrovan.usb.data;

import com.evrovan.communal.data.InputData;
import com.evrovan.usb.connect.listener.OnIgnoreDataListener;

public class UsbInputData extends InputData {
    private OnIgnoreDataListener ignoreDataListener;

    public void setOnIgnoreDataListener(OnIgnoreDataListener listener) {
        ignoreDataListener = listener;
    }

    @Override
    public boolean isShow(String data) {
        OnIgnoreDataListener listener = ignoreDataListener;
        if (listener != null) {
            listener.IgnoreData(data);
            return false;
        }
        return super.isShow(data);
    }
}
