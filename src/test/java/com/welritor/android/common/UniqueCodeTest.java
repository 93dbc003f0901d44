/*
 * Robolectric tests for UniqueCode's fingerprint functions. Each test starts from a fake IMEI and
 * Wi-Fi MAC on the shadowed system services and grants only the permissions it needs. It then
 * checks the returned pair and what lands in the default shared preferences. With both
 * permissions, the first value is the upper-cased content and the second its MD5, which is stored.
 * A changed device is flagged. A missing permission gives a random error value that is not stored.
 */
package com.welritor.android.common;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.welritor.android.DefaultApplicationLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device fingerprint the server registers and the local keys rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UniqueCodeTest {

    private static final String IMEI = "861234567890123";
    /**
     * Lower case, so comparing against the upper-cased expectation also checks that UniqueCode
     * upper-cases the MAC.
     */
    private static final String MAC = "a4:5e:60:c1:22:3b";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Built only for its side effects; the instance is not kept.
        new DefaultApplicationLoader(app);
        // No permission is granted here, so each test grants exactly the ones it needs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        setMac(MAC);
    }

    private void setMac(String mac) {
        // Replaces the connection info, so later WifiManager reads report this MAC.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress(mac);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 keeps the digest positive; %032X pads with zeros to 32
        // upper-case hex digits, since BigInteger drops leading zero bytes.
        return String.format("%032X", new BigInteger(1, digest));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void fingerprintIsMd5OfImeiAndMacAndIsStored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);

        Pair<String, String> finger = UniqueCode.createNewFingerID(app);

        // Expected content is IMEI, #, MAC, all upper-cased: 861234567890123#A4:5E:60:C1:22:3B.
        String content = (IMEI + "#" + MAC).toUpperCase();
        assertEquals(content, finger.first);
        assertEquals(md5Upper(content), finger.second);
        // The secret, the content and a unique flag set to true are all stored under these
        // preference keys.
        assertEquals(finger.second, prefs().getString("DeviceIDSecret", null));
        assertEquals(content, prefs().getString("DeviceIDContent", null));
        assertTrue(prefs().getBoolean("DeviceIDisUnique", false));
        // Stable: the same device gives the same fingerprint again.
        assertEquals(finger, UniqueCode.createNewFingerID(app));
    }

    @Test
    public void changedDeviceIsMarkedDiff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The first call stores the original fingerprint that the next call is compared with.
        String first = UniqueCode.createNewFingerID(app).second;

        // Only the MAC changes, so the new content differs from the stored one.
        setMac("00:11:22:33:44:55");
        Pair<String, String> finger = UniqueCode.createNewFingerID(app);

        assertNotEquals(first, finger.second);
        // A changed device is reported as DIFF: followed by the new content. The unique flag is
        // cleared, yet the new secret still replaces the old one.
        assertEquals("DIFF:" + (IMEI + "#00:11:22:33:44:55").toUpperCase(), finger.first);
        assertFalse(prefs().getBoolean("DeviceIDisUnique", true));
        assertEquals(finger.second, prefs().getString("DeviceIDSecret", null));
    }

    @Test
    public void withoutPhonePermissionGivesRandomErrorAndStoresNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);

        Pair<String, String> finger = UniqueCode.createNewFingerID(app);

        // Without READ_PHONE_STATE the value is PERMISSION_ERROR, #, then a random part. Both pair
        // values match, and two calls give different values.
        assertTrue(finger.second.startsWith(UniqueCode.PERMISSION_ERROR + "#"));
        assertEquals(finger.first, finger.second);
        assertNotEquals(finger.second, UniqueCode.createNewFingerID(app).second);
        // Nothing is written to preferences in the error case.
        assertFalse(prefs().contains("DeviceIDSecret"));
    }

    @Test
    public void withoutWifiPermissionGivesRandomErrorAndStoresNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // Checks createOldFingerID; without ACCESS_WIFI_STATE it returns the same random error
        // form and stores nothing.
        Pair<String, String> finger = UniqueCode.createOldFingerID(app);

        assertTrue(finger.second.startsWith(UniqueCode.PERMISSION_ERROR + "#"));
        assertNotEquals(finger.second, UniqueCode.createOldFingerID(app).second);
        assertFalse(prefs().contains("DeviceIDSecret"));
    }
}
