/*
 * Stand-in for com.tencent.stat.StatService (Tencent MTA statistics SDK, not served): there is no
 * statistics server here; starting succeeds and events go to the debug log only.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String requiredSdkVersion) {
        return true;
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        if (StatConfig.debugEnable) {
            Log.d("MtaStandIn", eventId + " " + Arrays.toString(args));
        }
    }
}
