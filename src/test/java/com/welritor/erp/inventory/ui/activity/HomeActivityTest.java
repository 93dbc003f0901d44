/*
 * Logs in to a local ErpServer, opens HomeActivity, taps the device activation entry and waits for
 * the reset entry to show. SettingStore must then hold the device code the server assigned to this
 * device's ID, with inventory type HEAD. The next step moves to page 2, which offers the counting
 * modes.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.inventory.settings.SettingStore;

import com.welritor.erp.inventory.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import erpserver.ErpServer;

/** Home set-up: config sync, device registration, then the counting modes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncsConfigRegistersDeviceAndOffersModes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();

        LoggedIn.click(root, "激活盘点机设备");
        // The test takes the reset label's appearance as the sign that activation has completed.
        LoggedIn.await(() -> LoggedIn.text(root, "重置盘点机设备") != null);
        String code;
        synchronized (server.store()) {
            // Finds the server's record by the same fingerprint ID the app computes, under the
            // store's lock.
            code = server.store().inventoryDevice(UniqueCode.createNewFingerID(home).second).code;
        }
        assertEquals(code, SettingStore.getDeviceCode(home));
        assertEquals("HEAD", SettingStore.getInventoryType(home));

        LoggedIn.click(root, "下一步");
        assertEquals(2, home.currentPage);
        assertNotNull(LoggedIn.text(root, "总部盘点"));
        assertNotNull(LoggedIn.text(root, "不停业盘点"));
    }
}
