package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.JJBPDHomeActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.JJBPDListReportActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.JJBPDReportActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDActivity;
import com.welritor.erp.inventory.ui.cells.ScannerInputCell;
import com.welritor.extend.scanner.core.ScannerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import erpserver.ErpServer;

/** Shift-handover counting: the plan's count lists the shifts, a shift its sold goods, a goods opens its count, a scan or a typed code too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JJBPDHomeActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server as the app's HTTP proxy, so every request of the screens
        // reaches it; it is stopped after each test.
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
        SettingStore.setDeviceCode(RuntimeEnvironment.getApplication(), "01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensShiftReport() throws Exception {
        // Set before any screen is built, because the scan below is sent as the OBM broadcast and
        // the screens must listen for that scanner type.
        ScannerManager.setScannerType(RuntimeEnvironment.getApplication(), "OBM");
        JJBPDHomeActivity home = Robolectric.buildActivity(JJBPDHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // tap rather than click, so the button must be laid out inside the window and reachable by
        // a touch.
        LoggedIn.tap(root, "开始盘点");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(JJBPDListReportActivity.class.getName(), open.getComponent().getClassName());
        // The controllers are kept, not just the activities, so these two screens can be paused
        // before the scan.
        ActivityController<JJBPDListReportActivity> listed = Robolectric.buildActivity(JJBPDListReportActivity.class, open).setup();
        JJBPDListReportActivity report = listed.get();
        // Row texts are matched exactly, tabs included.
        LoggedIn.click(report.getWindow().getDecorView(), "早班\t-\t2024-06-01 14:00");
        ActivityController<JJBPDReportActivity> shown = Robolectric.buildActivity(JJBPDReportActivity.class, shadowOf(report).getNextStartedActivity()).setup();
        JJBPDReportActivity goods = shown.get();
        LoggedIn.click(goods.getWindow().getDecorView(), "SP003\t-\t维生素C片");
        // the goods is counted on the no-close count screen (its count: NoClosePDHomeActivityTest), within the shift
        Intent count = shadowOf(goods).getNextStartedActivity();
        assertEquals(NoClosePDActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("SP003", count.getStringExtra("INPUT_FILTER"));
        // The count runs within the shift: the shift's bill guid goes along in the bundle, the
        // goods as the input filter.
        assertEquals("JJB-S1", count.getBundleExtra("DATA_SELECT_CUSTOM_OTHER").getString("PDBILLGUID"));

        // searched with nothing typed, the count screen waits for a scan; the device's scanner reads one
        LoggedIn.find(goods.getWindow().getDecorView(), ImageButton.class).performClick();
        Intent waiting = shadowOf(goods).getNextStartedActivity();
        // the screens under the count screen are paused, as on the device, and read no scan
        listed.pause();
        shown.pause();
        NoClosePDActivity pd = Robolectric.buildActivity(NoClosePDActivity.class, waiting).setup().get();
        // The broadcast goes to the whole app; with the screens below paused, only the count
        // screen should start a picker.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScannerManager.ACTION_OBM_SCAN).putExtra(ScannerManager.EXTRA_SCAN_DATA, "6901234500011"));
        // The scan is handled through the main looper, so it is run until the picker has been
        // started.
        LoggedIn.await(() -> shadowOf(pd).peekNextStartedActivity() != null);
        assertEquals("6901234500011", shadowOf(pd).getNextStartedActivity().getStringExtra("select_input"));
        // a code typed with a newline at its end, as the system scan service types it, is searched once
        LoggedIn.find(pd.getWindow().getDecorView(), ScannerInputCell.class).append("6901234500035\n");
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes this intent off the queue, so anything still queued below
        // is a second search of the same code.
        assertEquals("6901234500035", shadowOf(pd).getNextStartedActivity().getStringExtra("select_input"));
        assertNull("a second goods picker", shadowOf(pd).peekNextStartedActivity());
    }
}
