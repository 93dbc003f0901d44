/*
 * Runs the no-close count pages against a local ErpServer after LoggedIn has set up the logins,
 * with device code 01 stored. One test taps through the home page and checks the intents it
 * starts. The other walks a goods from the not-counted report through the count screen, the goods
 * picker and the batch picker to the confirm screen. It then checks the quantity stored on the
 * server and the home page's list. Each activity is built from the intent the previous one
 * started, and results are handed back by hand with receiveResult.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welritor.android.ui.widget.button.ProgressFabButton;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v2.InventoryMenuActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDHomeActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDMaterielSelectActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDReport1Activity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDReport2Activity;

import com.welritor.erp.library.ui.inventory.InventoryBatchNoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import erpserver.ErpServer;

/** No-close counting: the count page links its reports and the plan's menu; a goods of the not-counted report is counted and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NoClosePDHomeActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
        // Stored after login, so the device code is in place before any activity is built.
        SettingStore.setDeviceCode(RuntimeEnvironment.getApplication(), "01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensItsReportAndPlanMenu() throws Exception {
        NoClosePDHomeActivity home = Robolectric.buildActivity(NoClosePDHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // tap rather than click: the entry must be laid out inside the window, where a finger
        // could reach it.
        LoggedIn.tap(root, "门店单品动态盘点记录");
        assertEquals(NoClosePDReport1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the today list's header and the 准 备 button below it are on the page too
        LoggedIn.inWindow(root, "今日盘点记录");
        LoggedIn.tap(root, "准 备");
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The plan number comes from the server's data inside the inventory_bill_entity bundle, so
        // this checks that the page passed on the plan it loaded.
        assertEquals("NC2024001", menu.getBundleExtra("inventory_bill_entity").getString("inventory_bill_no"));
    }

    @Test
    public void countsAGoodsOfTheReport() throws Exception {
        NoClosePDHomeActivity home = Robolectric.buildActivity(NoClosePDHomeActivity.class).setup().get();
        LoggedIn.click(home.getWindow().getDecorView(), "门店30天内未盘品种目录");
        NoClosePDReport2Activity report = Robolectric.buildActivity(NoClosePDReport2Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LoggedIn.click(report.getWindow().getDecorView(), "SP003\t-\t维生素C片");
        // the report opens the count with the goods as its filter, which opens the goods picker at once
        NoClosePDActivity pd = Robolectric.buildActivity(NoClosePDActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        // Built from the report's intent, the count screen starts the goods picker during setup,
        // so its next started intent is already waiting.
        Intent open = shadowOf(pd).getNextStartedActivity();
        NoClosePDMaterielSelectActivity select = Robolectric.buildActivity(NoClosePDMaterielSelectActivity.class, open).setup().get();
        LoggedIn.click(select.getWindow().getDecorView(), "SP003\t-\t维生素C片");
        Intent batch = shadowOf(select).getNextStartedActivity();
        InventoryBatchNoSelectActivity batches = Robolectric.buildActivity(InventoryBatchNoSelectActivity.class, batch).setup().get();
        LoggedIn.click(batches.getWindow().getDecorView(), "C2401\t-\t40.0000");
        // Results flow back innermost first. The batch picker's result reaches the goods picker,
        // whose own result then reaches the count screen, which starts the confirm screen.
        shadowOf(select).receiveResult(batch, shadowOf(batches).getResultCode(), shadowOf(batches).getResultIntent());
        shadowOf(pd).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        InventoryPDConfirmActivity confirm = Robolectric.buildActivity(InventoryPDConfirmActivity.class, shadowOf(pd).getNextStartedActivity()).setup().get();
        View root = confirm.getWindow().getDecorView();
        // Clicks the view showing 6, entering the quantity the server is expected to hold
        // afterwards.
        LoggedIn.click(root, "6");
        LoggedIn.find(root, ProgressFabButton.class).performClick();
        LoggedIn.await(() -> {
            // Read under the store's lock, the lock the tests also take when they change the
            // store. The wait ends once the count for this bill, form, goods and batch is
            // non-zero.
            synchronized (server.store()) {
                return server.store().counted("NC2024001", "FORM_NOCLOSE", "SP003", "C2401", null).signum() != 0;
            }
        });
        // compareTo rather than equals, because BigDecimal.equals also compares scale: 6 and
        // 6.0000 are equal here but not under equals.
        assertEquals(0, new BigDecimal(6).compareTo(server.store().counted("NC2024001", "FORM_NOCLOSE", "SP003", "C2401", null)));
        // the count page's today list shows it, on the page
        NoClosePDHomeActivity again = Robolectric.buildActivity(NoClosePDHomeActivity.class).setup().get();
        // A fresh home page must load its list from the server again. The row shows the quantity
        // with four decimals, as 6.0000.
        LoggedIn.inWindow(again.getWindow().getDecorView(), "品名:维生素C片\t-\t批号:C2401\t-\t数量:6.0000");
    }
}
