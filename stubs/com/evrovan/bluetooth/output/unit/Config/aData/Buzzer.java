/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aData.Buzzer (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "gs_set_buzzer" setting. Its scanner commands are not known here,
 * so it sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class Buzzer extends SendConfigAdapter {

    public Buzzer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = GetResources.GetString(myContext, "gs_set_buzzer");
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
