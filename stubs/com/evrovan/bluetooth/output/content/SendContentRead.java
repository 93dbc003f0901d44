/*
 * Stand-in for com.evrovan.bluetooth.output.content.SendContentRead (Evrovan GS barcode-scanner
 * SDK, not in the sources): the scanner's read commands are not known here, so it holds no unit.
 */
package com.evrovan.bluetooth.output.content;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendAdapter;

public class SendContentRead extends SendContent {

    public SendContentRead(Context context) {
        super(context);
    }

    @Override
    public void AddAllSendUnit() {
    }

    @Override
    public SendAdapter GetSendUnit(int reflectID) {
        return null;
    }
}
