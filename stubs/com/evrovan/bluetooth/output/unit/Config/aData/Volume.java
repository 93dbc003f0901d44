/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aData.Volume (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "Volume" setting. Its scanner commands are not known here, so it
 * sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class Volume extends SendConfigAdapter {

    public Volume(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = "Volume";
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
