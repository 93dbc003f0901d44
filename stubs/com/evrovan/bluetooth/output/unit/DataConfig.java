/*
 * Stand-in for com.evrovan.bluetooth.output.unit.DataConfig (Evrovan GS barcode-scanner SDK, not in
 * the sources): reads a setting's current value: sends its query and hands the reply (the text
 * between "{" and "}") to the unit's SetAllUnitConfig.
 */
package com.evrovan.bluetooth.output.unit;

import android.content.Context;

import com.evrovan.bluetooth.output.Layout.SetSend;
import com.evrovan.communal.listener.OnConfigDataListener;

public class DataConfig extends DataBase {

    public DataConfig(Context context, SetSend setSend) {
        super(context, setSend);
    }

    public void ConfigData(final SendConfigAdapter adapter) {
        mySetSend.getStyleData().SetConfigListener(new OnConfigDataListener() {
            @Override
            public void ConfigData(String data) {
                GetString += data;
                if (GetString.endsWith("}")) {
                    IsFinsh = true;
                    adapter.SetAllUnitConfig(GetString.substring(GetString.indexOf('{') + 1, GetString.length() - 1));
                    EndGetData();
                }
            }
        });
        StartGetData(adapter.GetConfigCommend);
    }
}
