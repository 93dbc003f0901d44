/*
 * Returns a device fingerprint ID, taking the second element of the pair that
 * UniqueCode.createNewFingerID builds from the application context.
 */
package com.welritor.erp.inventory.common.device;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.common.UniqueCode;

public class DeviceIdUtils {
    public static final String getFingerId() {
        return (String) UniqueCode.createNewFingerID(ApplicationLoader.applicationContext).second;
    }
}
