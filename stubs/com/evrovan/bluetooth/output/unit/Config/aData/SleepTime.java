/*
 * Stand-in for com.evrovan.bluetooth.output.unit.Config.aData.SleepTime (Evrovan GS barcode-scanner
 * SDK, not in the sources): the "gs_set_hibernate" setting. Its scanner commands are not known
 * here, so it sends and reads nothing.
 */
package com.evrovan.bluetooth.output.unit.Config.aData;

import android.content.Context;

import com.evrovan.bluetooth.reflect.GetResources;
import com.evrovan.bluetooth.output.unit.SendConfigAdapter;

public class SleepTime extends SendConfigAdapter {

    public SleepTime(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        myShowName = GetResources.GetString(myContext, "gs_set_hibernate");
    }

    @Override
    public void InitM300() {
    }

    @Override
    public void InitM500() {
    }
}
