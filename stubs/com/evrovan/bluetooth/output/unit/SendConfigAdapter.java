/*
 * Stand-in for com.evrovan.bluetooth.output.unit.SendConfigAdapter (Evrovan GS barcode-scanner SDK,
 * not in the sources): a setting whose current value can be read back: GetConfigCommend is the
 * query, the reply goes to SetAllUnitConfig, which sets the input that edits the value.
 */
package com.evrovan.bluetooth.output.unit;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.Config.Input.IInputBase;

import java.util.ArrayList;

public abstract class SendConfigAdapter extends SendAdapter {
    /** set by InitM300/InitM500 while the super constructor runs, so it has no initializer here */
    protected String GetConfigCommend;

    public SendConfigAdapter(Context context) {
        super(context);
    }

    /** Takes the reply to GetConfigCommend; a unit that reads nothing back keeps it. */
    public void SetAllUnitConfig(String command) {
    }

    protected void SetUnitConfig(IInputBase input) {
        mySendConfig.clear();
        mySendConfig.add(input);
    }

    /** The choices as {shown text, value sent} pairs. */
    protected ArrayList<String[]> GetArrayList(String[] show, String[] send) {
        ArrayList<String[]> list = new ArrayList<>();
        for (int i = 0; i < Math.min(show.length, send.length); i++) {
            list.add(new String[]{show[i], send[i]});
        }
        return list;
    }
}
