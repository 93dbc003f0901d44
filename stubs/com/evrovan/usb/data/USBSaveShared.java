/*
 * Stand-in for com.evrovan.usb.data.USBSaveShared (Evrovan GS barcode-scanner SDK, not in the
 * sources): keeps the USB charge thresholds in the preferences "USBCharge".
 */
package com.evrovan.usb.data;

import android.content.Context;

public class USBSaveShared {
    static final String PREFS = "USBCharge";

    private static void save(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void SaveChargeWarn(Context context, int value) {
        save(context, "ChargeWarn", value);
    }

    public static void SaveChargeFast(Context context, int value) {
        save(context, "ChargeFast", value);
    }

    public static void SaveChargeNormal(Context context, int value) {
        save(context, "ChargeNormal", value);
    }
}
