/*
 * Stand-in for com.evrovan.communal.data.ScannerModelData (Evrovan GS barcode-scanner SDK, not in
 * the sources): the scanner model the settings are made for, 0 = M300, 1 = M500, kept in the
 * preferences "ScannerModelData" (M300 until one is chosen).
 */
package com.evrovan.communal.data;

import android.content.Context;

public class ScannerModelData {

    public static int GetModel(Context context) {
        return context.getSharedPreferences("ScannerModelData", Context.MODE_PRIVATE).getInt("Model", 0);
    }
}
