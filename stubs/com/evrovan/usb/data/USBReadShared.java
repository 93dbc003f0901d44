/*
 * Stand-in for com.evrovan.usb.data.USBReadShared (Evrovan GS barcode-scanner SDK, not in the
 * sources): reads the USB charge thresholds USBSaveShared kept (0 when never set).
 */
package com.evrovan.usb.data;

import android.content.Context;

public class USBReadShared {

    private static int read(Context context, String key) {
        return context.getSharedPreferences(USBSaveShared.PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int ChargeWarn(Context context) {
        return read(context, "ChargeWarn");
    }

    public static int ChargeFast(Context context) {
        return read(context, "ChargeFast");
    }

    public static int ChargeNormal(Context context) {
        return read(context, "ChargeNormal");
    }
}
