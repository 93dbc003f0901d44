/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aCode.UPCEAN (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "UPC/EAN" setting. Its scanner commands are not known here, so it
 * sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aCode;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class UPCEAN extends SendConfigAdapter {

    public UPCEAN(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = "UPC/EAN";
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
