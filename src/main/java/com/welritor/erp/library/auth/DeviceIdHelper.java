package com.welritor.erp.library.auth;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.common.UniqueCode;

/**
 * Derives a device id from the first value of the fingerprint pair.
 */
public class DeviceIdHelper {

    public static String createDeviceId(Context context) {
        Pair<String, String> pair = UniqueCode.createNewFingerID(context);
        return pair.first;
    }
}
