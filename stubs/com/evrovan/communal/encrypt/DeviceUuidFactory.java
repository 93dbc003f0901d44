/*
 * Stand-in for com.evrovan.communal.encrypt.DeviceUuidFactory (Evrovan GS barcode-scanner SDK, not
 * in the sources): a UUID of this device, made from its ANDROID_ID (or at random when there is
 * none) and kept in the preferences "device_id" so that it stays the same.
 */
package com.evrovan.communal.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String saved = prefs.getString("device_id", null);
        if (saved != null) {
            uuid = UUID.fromString(saved);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
            prefs.edit().putString("device_id", uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
