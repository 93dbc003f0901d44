/*
 * Stand-in for com.evrovan.bluetooth.output.unit.DataRead (Evrovan GS barcode-scanner SDK, not in
 * the sources): sends a read command and hands the reply (up to "}" or a line end) to the
 * StyleData's read interface under the setting's name.
 */
package com.evrovan.bluetooth.output.unit;

import android.content.Context;

import com.evrovan.bluetooth.output.Layout.SetSend;
import com.evrovan.communal.listener.OnReadDataListener;

public class DataRead extends DataBase {

    public DataRead(Context context, SetSend setSend) {
        super(context, setSend);
    }

    public void ReadData(final SendAdapter adapter) {
        mySetSend.getStyleData().SetReadListener(new OnReadDataListener() {
            @Override
            public void Read(String data) {
                GetString += data;
                if (GetString.endsWith("}") || GetString.endsWith("\n")) {
                    IsFinsh = true;
                    mySetSend.getStyleData().IReadInterface.Read(adapter.GetShowName(), GetString.trim());
                    EndGetData();
                }
            }
        });
        StartGetData(adapter.GetSendCommand());
    }
}
