/*
 * Stand-in for com.evrovan.bluetooth.output.content.SendContentFunction (Evrovan GS barcode-scanner
 * SDK, not in the sources): the scanner's function commands are not known here, so it holds no
 * unit.
 */
package com.evrovan.bluetooth.output.content;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendAdapter;

public class SendContentFunction extends SendContent {

    public SendContentFunction(Context context) {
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
