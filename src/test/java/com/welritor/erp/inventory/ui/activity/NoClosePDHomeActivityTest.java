package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDHomeActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDReport1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import erpserver.ErpServer;

/** No-close counting: the count page links its reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NoClosePDHomeActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
        SettingStore.setDeviceCode(RuntimeEnvironment.getApplication(), "01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensItsReport() throws Exception {
        NoClosePDHomeActivity home = Robolectric.buildActivity(NoClosePDHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        LoggedIn.click(root, "门店单品动态盘点记录");
        assertEquals(NoClosePDReport1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
