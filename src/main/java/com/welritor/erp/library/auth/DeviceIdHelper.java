package com.welritor.erp.library.auth;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.common.UniqueCode;

/**
 * The device id is the fingerprint hash (the pair's second value; the first is its plain text).
 */
public class DeviceIdHelper {

    public static String createDeviceId(Context context) {
        Pair<String, String> pair = UniqueCode.createNewFingerID(context);
        return pair.second;
    }
}
