/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aCode.Code128 (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "gs_set_code128" setting. Its scanner commands are not known here,
 * so it sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aCode;

import android.content.Context;

import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class Code128 extends SendConfigAdapter {

    public Code128(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = GetResources.GetString(myContext, "gs_set_code128");
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
