package com.welritor.android.helper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.welritor.android.DefaultApplicationLoader;
import com.welritor.erp.library.db.entity.FacadesEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved login of a facade: Base64 of the JSON, AES-encrypted with the device fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new DefaultApplicationLoader(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        setMac("a4:5e:60:c1:22:3b");
    }

    private void setMac(String mac) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress(mac);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    @Test
    public void savedLoginRoundTripsUnderTheDeviceKey() {
        FacadesEntity entity = new FacadesEntity();
        assertTrue(entity.buildToken("U001", "p@ss+w/rd=", "1234"));

        assertTrue(entity.getToken().matches("[0-9A-F]+"));
        assertFalse(entity.getToken().contains("U001"));
        assertEquals(new Pair<>("U001", "p@ss+w/rd="), entity.handleToken());
        assertEquals(entity.formatCode("1234"), entity.getLocalPwd());
    }

    @Test
    public void savedLoginIsNotReadOnAnotherDevice() {
        FacadesEntity entity = new FacadesEntity();
        entity.buildToken("U001", "secret", "");

        setMac("00:11:22:33:44:55");

        assertNull(entity.handleToken());
    }
}
