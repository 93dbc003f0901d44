/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aCode.Codabar (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "Codabar" setting. Its scanner commands are not known here, so it
 * sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aCode;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class Codabar extends SendConfigAdapter {

    public Codabar(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = "Codabar";
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
