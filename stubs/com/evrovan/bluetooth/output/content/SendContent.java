/*
 * Stand-in for com.evrovan.bluetooth.output.content.SendContent (Evrovan GS barcode-scanner SDK,
 * not in the sources): a set of scanner settings (units); AddAllSendUnit fills SendUnitList,
 * GetSendUnit makes the one unit of an id.
 */
package com.evrovan.bluetooth.output.content;

import android.content.Context;

import com.evrovan.bluetooth.output.unit.SendAdapter;

import java.util.ArrayList;

public abstract class SendContent {
    protected Context myContext;
    protected SendAdapter mySendUnit;
    protected ArrayList<SendAdapter> SendUnitList = new ArrayList<>();

    public SendContent(Context context) {
        myContext = context;
    }

    public abstract void AddAllSendUnit();

    public abstract SendAdapter GetSendUnit(int reflectID);
}
