/*
 * Stand-in for com.evrovan.bluetooth.output.unit.SendReadAdapter (Evrovan GS barcode-scanner SDK,
 * not in the sources): a setting whose command reads something back (shown through DataRead).
 */
package com.evrovan.bluetooth.output.unit;

import android.content.Context;

public abstract class SendReadAdapter extends SendAdapter {

    public SendReadAdapter(Context context) {
        super(context);
    }
}
