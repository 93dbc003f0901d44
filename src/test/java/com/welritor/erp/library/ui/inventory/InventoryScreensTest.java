/*
 * Drives the library's stock-take activities under Robolectric against a local ErpServer. Before
 * each test the phone and Wi-Fi permissions are granted and operator 1001 is logged in through
 * OperatorLogin.as1001. Each test builds a screen from an intent and fills its views through
 * ViewIds. It answers the pickers the screen starts by building those activities and passing their
 * results back with receiveResult. It then uses waitFor until the server's store shows the
 * expected count, recount, completion or device. The helpers at the end search a view tree by type
 * and text, find list rows, and read the store under its lock.
 */
package com.welritor.erp.library.ui.inventory;

import static com.welritor.erp.library.ui.OperatorLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.OperatorLogin;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.ui.inventory.fragment.InventorySpotCheckCompleteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import erpserver.ErpServer;
import erpserver.Store;

/**
 * The library's stock-take screens against the stand-in server, logged in to the ERP as operator
 * 1001, counting plan PD2024001 (scope A01) on device 01.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryScreensTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so store lookups see only the current test's
     * writes.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The login comes after the server is started and set as proxy, so it is made against this
        // server.
        OperatorLogin.as1001();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The extras a counting screen opens with: facade key facade_app, operator 1001, plan
     * PD2024001 over scope A01, and device 01. Tests overwrite BILLNO on the returned intent for
     * the batch and serial plans.
     */
    private static Intent plan(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("cookie", "facade_app").putExtra("account_code", "1001").putExtra("account_name", "张三")
                .putExtra("TYPE", "HEAD").putExtra("METHOD", 0).putExtra("UNIT_CODE", "A01").putExtra("UNIT_NAME", "中西成药区")
                .putExtra("BILLNO", "PD2024001").putExtra("DEVICECODE", "01");
    }

    @Test
    public void countEnteredIsStoredByTheServer() throws Exception {
        Activity screen = Robolectric.buildActivity(InventoryActivity.class, plan(InventoryActivity.class)).setup().get();
        // the plan's goods select type comes first, behind a progress dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(ViewIds.scancode_value)).setText("SP001");
        screen.findViewById(ViewIds.scancode_submit).performClick();
        // the goods picker finds the one goods for the code and answers at once
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker is built by hand from the recorded intent. It finishes by itself when one
        // goods matches, and its result is then passed back to the counting screen.
        Activity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class, picker).setup().get();
        waitFor(pick::isFinishing);
        assertEquals("SP001", shadowOf(pick).getResultIntent().getBundleExtra("materiel_select_data").getString("货号"));
        shadowOf(screen).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // +3 from the quantity menu
        screen.findViewById(ViewIds.inventory_quantity_func).performClick();
        // Runs the add3 item of the popup menu without showing it. The stored quantity of 3 below
        // is the result.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ViewIds.add3, 0);
        screen.findViewById(ViewIds.inventory_check).performClick();

        // The stored row and the success toast are awaited separately, as the toast may appear
        // after the row is stored.
        waitFor(() -> counted("SP001") != null);
        assertEquals(0, new BigDecimal("3").compareTo(counted("SP001").qty));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void planPickerFindsTheTypedPlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryBillNoSelectActivity.class)
                .putExtra("cookie_key", "facade_app").putExtra("billno", "*").putExtra("TYPE", "HEAD").putExtra("METHOD", 0);
        // billno "*" lists all plans. The search runs only after a third row is laid out, and must
        // then leave exactly one row, whose click answers BILL_NO.
        Activity pick = Robolectric.buildActivity(InventoryBillNoSelectActivity.class, intent).setup().get();
        waitFor(() -> row(pick, 2) != null);
        ((EditText) pick.findViewById(ViewIds.input)).setText("PD2024002");
        pick.findViewById(ViewIds.query).performClick();
        waitFor(() -> row(pick, 0) != null && row(pick, 1) == null);
        row(pick, 0).performClick();
        waitFor(pick::isFinishing);
        assertEquals("PD2024002", shadowOf(pick).getResultIntent().getStringExtra("BILL_NO"));
    }

    @Test
    public void scopePickerAnswersTheChosenScope() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryScopeSelectActivity.class)
                .putExtra("cookie_key", "facade_app").putExtra("unit_code", "A01").putExtra("TYPE", "HEAD").putExtra("METHOD", 0);
        Activity pick = Robolectric.buildActivity(InventoryScopeSelectActivity.class, intent).setup().get();
        waitFor(() -> pick.findViewById(ViewIds.lib_dataselect_main_block_middle_container) != null);
        // another scope typed and searched with the search button
        ((EditText) pick.findViewById(ViewIds.input)).setText("B01");
        pick.findViewById(ViewIds.query).performClick();
        waitFor(() -> find(pick.getWindow().getDecorView(), TextView.class, "门店全场") != null);
        // Once the searched scope's text is shown, clicking the middle container answers that
        // scope's UNIT_CODE, B01 here.
        pick.findViewById(ViewIds.lib_dataselect_main_block_middle_container).performClick();
        waitFor(pick::isFinishing);
        assertEquals("B01", shadowOf(pick).getResultIntent().getStringExtra("UNIT_CODE"));
    }

    @Test
    public void batchCountIsStoredWithTheChosenBatch() throws Exception {
        // PD2024002 is the plan whose goods SP002 needs a batch.
        Intent extras = plan(InventoryActivity.class).putExtra("BILLNO", "PD2024002");
        Activity screen = Robolectric.buildActivity(InventoryActivity.class, extras).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(ViewIds.scancode_value)).setText("SP002");
        screen.findViewById(ViewIds.scancode_submit).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        Activity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class, picker).setup().get();
        // the batch plan's goods asks for a batch: those of the stock of the entry's scope A01
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        // The goods picker starts the batch picker itself. Results flow back in two hops and in
        // this order: batch picker to goods picker, then goods picker to counting screen.
        Intent batch = shadowOf(pick).getNextStartedActivity();
        Activity batches = Robolectric.buildActivity(InventoryBatchNoSelectActivity.class, batch).setup().get();
        waitFor(() -> row(batches, 1) != null);
        // Row 1 is the second laid-out batch row. Its result carries book quantity 30, and the
        // stored count must carry batch B2302.
        row(batches, 1).performClick();
        waitFor(batches::isFinishing);
        assertEquals("30", shadowOf(batches).getResultIntent().getStringExtra("BOOKQUANTITY"));
        shadowOf(pick).receiveResult(batch, shadowOf(batches).getResultCode(), shadowOf(batches).getResultIntent());
        shadowOf(screen).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        screen.findViewById(ViewIds.inventory_check).performClick();

        waitFor(() -> counted("PD2024002", "SP002") != null);
        assertEquals("B2302", counted("PD2024002", "SP002").batch);
    }

    @Test
    public void serialCountOtherThanTheSerialsIsRefused() throws Exception {
        Intent extras = plan(InventoryActivity.class).putExtra("BILLNO", "PD2024003");
        Activity screen = Robolectric.buildActivity(InventoryActivity.class, extras).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(ViewIds.scancode_value)).setText("SP004");
        screen.findViewById(ViewIds.scancode_submit).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        Activity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class, picker).setup().get();
        // the goods asks for its serials: one is scanned
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        // The serial screen the goods picker started is answered directly, with one serial in
        // sn_data under the key named by sn_key.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("sn_key", "序列号").putStringArrayListExtra("sn_data", new ArrayList<>(Arrays.asList("SN000001"))));
        shadowOf(screen).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // +3 from the quantity menu: 4 counted for 1 serial
        screen.findViewById(ViewIds.inventory_quantity_func).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ViewIds.add3, 0);
        // Four counted against one serial is refused with a toast. The toast is asserted without
        // waiting, so it must appear right after the click.
        screen.findViewById(ViewIds.inventory_check).performClick();

        assertEquals("已启用序列号录入,盘点数量必须等于录入的序列号数量", ShadowToast.getTextOfLatestToast());
    }

    /** The picker's result row, or null. */
    private static View row(Activity pick, int i) {
        // Uses the first RecyclerView in the window and returns its i-th laid-out child, so i
        // counts visible rows and not adapter positions. The result is null until the list exists.
        RecyclerView rows = find(pick.getWindow().getDecorView(), RecyclerView.class);
        return rows == null ? null : rows.getChildAt(i);
    }

    @Test
    public void spotCheckIsStoredAndCompleted() throws Exception {
        Intent extras = plan(InventorySpotCheckActivity.class);
        FragmentActivity screen = Robolectric.buildActivity(InventorySpotCheckActivity.class, extras).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) screen.findViewById(ViewIds.scancode_value)).setText("SP003");
        screen.findViewById(ViewIds.scancode_submit).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        Activity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class, picker).setup().get();
        waitFor(pick::isFinishing);
        shadowOf(screen).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((EditText) screen.findViewById(ViewIds.inventory_concrete_quantity)).setText("2");
        screen.findViewById(ViewIds.inventory_check).performClick();
        // The spot-check screen stores its count under form FORM_CHECK rather than FORM_PD.
        waitFor(() -> counted("SP003") != null);
        assertEquals("FORM_CHECK", counted("SP003").form);

        // 抽盘完成, as the menu opens it
        InventorySpotCheckCompleteFragment complete = new InventorySpotCheckCompleteFragment();
        // The completion dialog gets the same extras the screen was opened with.
        complete.setArguments(extras.getExtras());
        complete.show(screen.getSupportFragmentManager(), "inventory_spotcheck_complete");
        waitFor(() -> complete.getView() != null);
        complete.getView().findViewById(ViewIds.exec_inventory_spotcheck_complete).performClick();
        waitFor(() -> plan().completed.contains("FORM_CHECK"));
        assertTrue(plan().completed.contains("FORM_CHECK"));
        TextView result = (TextView) complete.getView().findViewById(ViewIds.desc3);
        // After the plan shows FORM_CHECK as completed, the result text is awaited before the step
        // rows are checked.
        waitFor(() -> result.length() > 0);
        assertStepsShown(complete.getView());
    }

    private Store.Plan plan() {
        // Reads PD2024001 under the store lock, for use inside waitFor conditions.
        synchronized (server.store()) {
            return server.store().plan("PD2024001");
        }
    }

    @Test
    public void recountEnteredIsStoredByTheServer() throws Exception {
        // A recount line for device 01, with book 120 and qty 0, is put into the plan directly.
        // The screen must list it, and 118 is then entered and sent.
        Store.Recount line = new Store.Recount();
        line.guid = "RC-1";
        line.billNo = "PD2024001";
        line.goods = "SP001";
        line.batch = "";
        line.device = "01";
        line.book = new BigDecimal("120");
        line.counted = BigDecimal.ZERO;
        line.qty = BigDecimal.ZERO;
        synchronized (server.store()) {
            server.store().plan("PD2024001").recount.add(line);
        }
        Activity screen = Robolectric.buildActivity(InventoryAgainActivity.class, plan(InventoryAgainActivity.class)).setup().get();
        // the device's recount lines, then the first line's goods
        waitFor(() -> screen.findViewById(android.R.id.list) != null
                && ((ListView) screen.findViewById(android.R.id.list)).getCount() > 0);
        ((EditText) screen.findViewById(ViewIds.inventory_concrete_quantity)).setText("118");
        screen.findViewById(ViewIds.inventory_check).performClick();

        // The test waits on this very object, so the server must update the line it holds rather
        // than add a new one.
        waitFor(() -> line.qty.signum() != 0);
        assertEquals(0, new BigDecimal("118").compareTo(line.qty));
    }

    @Test
    public void recountTableIsCreatedFromChosenDevicesAndThresholds() throws Exception {
        Activity screen = Robolectric.buildActivity(InventoryAgainTableActivity.class, plan(InventoryAgainTableActivity.class)).setup().get();
        // The dialog tagged "devices" must list two devices. Checking index 1 and pressing ok
        // picks the second, so every generated line must carry device "02".
        screen.findViewById(ViewIds.inventory_again_table_setup_device).performClick();
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("devices") != null);
        DialogFragment devices = (DialogFragment) fragments.findFragmentByTag("devices");
        ListView list = (ListView) devices.getView().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.setItemChecked(1, true);
        devices.getView().findViewById(ViewIds.ok).performClick();

        ((EditText) screen.findViewById(ViewIds.inventory_again_table_sysl)).setText("1");
        ((EditText) screen.findViewById(ViewIds.inventory_again_table_lssysl)).setText("10");
        ((Spinner) screen.findViewById(ViewIds.inventory_again_table_condition)).setSelection(1);
        // The sysl and lssysl values and condition index 1 go with the request. The test checks
        // only the toast, that the screen closes, and the device of each line.
        screen.findViewById(ViewIds.inventory_again_table_create).performClick();

        waitFor(screen::isFinishing);
        assertEquals("生成复盘表成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            Store.Plan plan = server.store().plan("PD2024001");
            assertTrue(plan.recount.size() > 0);
            for (Store.Recount line : plan.recount) {
                assertEquals("02", line.device);
            }
        }
    }

    @Test
    public void completionClosesThePlanOnTheServer() throws Exception {
        // The bill carries no device or form, yet completion must still mark FORM_PD completed on
        // the server.
        Bundle bill = new InventoryParams.InventoryParamsBuilder().setBillNo("PD2024001").setBillName("2024年度总部全盘")
                .setScopeCode("A01").setScopeName("中西成药区").setType("HEAD").setMode(0).build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryCompletedActivity.class)
                .putExtra("cookie", "facade_app").putExtra("account_code", "1001").putExtra("account_name", "张三")
                .putExtra("inventory_bill_entity", bill);
        Activity screen = Robolectric.buildActivity(InventoryCompletedActivity.class, intent).setup().get();
        screen.findViewById(ViewIds.exec_inventory_complete).performClick();

        TextView result = (TextView) screen.findViewById(ViewIds.desc3);
        waitFor(() -> result.length() > 0);
        assertEquals("盘点完成", result.getText().toString());
        assertStepsShown(screen.getWindow().getDecorView());
        synchronized (server.store()) {
            assertTrue(server.store().plan("PD2024001").completed.contains("FORM_PD"));
        }
    }

    @Test
    public void menuActivatesTheCountingDevice() throws Exception {
        // No device is put in the store first, so the menu offers activation. After the click the
        // server assigns 03. The menu then shows the reset entry and 03, and the store maps
        // DeviceIdHelper's id to 03.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryMenuActivity.class).putExtra("title", "盘点");
        Activity screen = Robolectric.buildActivity(InventoryMenuActivity.class, intent).setup().get();
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "激活盘点机设备") >= 0);
        int row = position(list, "激活盘点机设备");
        // Clicks the row through a freshly built view from the adapter, which runs the list's item
        // handler for that row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        waitFor(() -> position(list, "重置盘点机设备") >= 0);
        assertTrue(position(list, "03") >= 0);
        synchronized (server.store()) {
            assertEquals("03", server.store().inventoryDevice(DeviceIdHelper.createDeviceId(screen)).code);
        }
    }

    @Test
    public void completionFromTheMenuClosesThePlan() throws Exception {
        Store.InventoryDevice device = new Store.InventoryDevice();
        // Registers this device's id as 01 first, so the menu opens with a device code. The test
        // awaits that code below.
        device.id = DeviceIdHelper.createDeviceId(RuntimeEnvironment.getApplication());
        device.code = "01";
        synchronized (server.store()) {
            server.store().inventoryDevices.add(device);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryMenuActivity.class).putExtra("title", "盘点");
        InventoryMenuActivity menu = Robolectric.buildActivity(InventoryMenuActivity.class, intent).setup().get();
        ListView list = find(menu.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "01") >= 0);
        // the plan, as its picker answers
        shadowOf(list).performItemClick(menu.planRow);
        // planRow is the plan entry's position. The plan picker it starts is answered directly
        // with PD2024001 and its name and scope.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("BILL_NO", "PD2024001").putExtra("BILL_NAME", "2024年度总部全盘").putExtra("UNIT_CODE", "A01").putExtra("UNIT_NAME", "中西成药区"));
        // scrolled down to the function menu
        list.scrollListBy(list.getHeight());
        waitFor(() -> find(list, TextView.class, "盘点完成") != null);
        View cell = (View) find(list, TextView.class, "盘点完成").getParent();
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        cell.performClick();

        waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("inventory_complete") != null);
        View dialog = ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("inventory_complete")).getView();
        // The dialog shows the plan as its name and number joined by #, taken from BILL_NAME and
        // BILL_NO of the picker result.
        assertTrue(find(dialog, TextView.class, "2024年度总部全盘#PD2024001") != null);
        dialog.findViewById(ViewIds.exec_inventory_complete).performClick();
        TextView result = (TextView) dialog.findViewById(ViewIds.desc3);
        waitFor(() -> result.length() > 0);
        assertEquals("盘点完成", result.getText().toString());
        assertStepsShown(dialog);
        assertTrue(plan().completed.contains("FORM_PD"));
    }

    /** Steps 1 and 2 of a completion, once run: each row shows its text and its done mark an image. */
    private static void assertStepsShown(View root) {
        for (int id : new int[]{ViewIds.desc1, ViewIds.desc2}) {
            assertTrue(((TextView) root.findViewById(id)).length() > 0);
        }
        for (int id : new int[]{ViewIds.action_done1, ViewIds.action_done2}) {
            ImageView mark = (ImageView) root.findViewById(id);
            assertEquals(View.VISIBLE, mark.getVisibility());
            assertNotNull(mark.getDrawable());
        }
    }

    /** The row of the list whose view shows the text, or -1. */
    private static int position(ListView list, String text) {
        // Builds each row's view anew from the adapter instead of reading laid-out children, so
        // rows scrolled out of view are found too. It answers -1 while the list has no adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), TextView.class, text) != null) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth first, checking the view itself before its children. When a text is given, a
        // matching type is cast to TextView to compare, so the type must be a TextView kind.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Store.Count counted(String goods) {
        return counted("PD2024001", goods);
    }

    /**
     * Returns the first stored count for the plan and goods, or null, without summing. With
     * several uploads of one goods, only the earliest in the list is seen.
     */
    private Store.Count counted(String billNo, String goods) {
        synchronized (server.store()) {
            for (Store.Count c : server.store().counts) {
                if (c.goods.equals(goods) && c.billNo.equals(billNo)) {
                    return c;
                }
            }
            return null;
        }
    }
}
