/*
 * Drives a stock-take end to end under Robolectric against a local ErpServer, with a login made
 * through LoggedIn before each test. The main test opens the plan menu with a plan bundle and
 * starts counting. It then enters three goods codes in three ways: typed with the search button,
 * typed with a trailing newline, and broadcast from the device scanner. Each entry goes through
 * countOn, which answers the goods picker, keys one digit on the confirm screen and presses
 * upload. counted then reads back from the server's store what was uploaded. The other two tests
 * build the confirm screen directly, to check a refused upload and a decimal prefill.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v2.InventoryMenuActivity;
import com.welritor.erp.library.ui.inventory.InventoryMaterielSelectActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerManager;

import com.welritor.erp.inventory.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import erpserver.ErpServer;
import erpserver.Store;

/** Stock-take of a plan: plan menu, a code typed (searched once) or scanned, goods picked, quantity keyed in and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StockTakeTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so counted only ever sees the uploads of the
     * current test.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // The app's requests must reach this server for counted to find anything, and LoggedIn.as
        // is handed the same server, so the proxy is set before the login.
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The plan bundle as the plan list hands it on (InventoryBillSelectActivity). */
    private static Bundle plan(String deviceCode) {
        // The device code is the only field that varies. "01" matches the device code the main
        // test stores in SettingStore. uploadErrorIsShownAndTheEntryKept passes "99", which the
        // server refuses with a not-activated reason.
        return new InventoryParams.InventoryParamsBuilder().setBillNo("PD2024001").setBillName("2024年度总部全盘")
                .setScopeCode("A01").setScopeName("中西成药区").setStockCode("01").setStockName("总部仓库")
                .setModeText("全盘").setShowBookQuantity("1").setType("HEAD").setMode(0).setDeviceCode(deviceCode)
                .setEnableCompletedAction(true).setForm("FORM_PD").build();
    }

    /** The goods row as the goods picker returns it. */
    private static Intent picked(String code, String name) {
        // Builds the result the goods picker sets: a Bundle under "materiel_select_data" with the
        // goods code, the name and PDSL "0". The two confirm-screen tests unwrap the same bundle
        // with getBundleExtra and pass it to the screen directly.
        Bundle goods = new Bundle();
        goods.putString("货号", code);
        goods.putString("品名", name);
        goods.putString("PDSL", "0");
        return new Intent().putExtra("materiel_select_data", goods);
    }

    /** The goods search the code started: the goods picker answers, the quantity is typed on the keypad and uploaded. */
    private InventoryPDConfirmActivity countOn(InventoryPDActivity pd, String barcode, String code, String name, String digit) throws Exception {
        // Idling the main looper first runs any work the search posted, so the picker start is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent select = shadowOf(pd).getNextStartedActivity();
        assertEquals(InventoryMaterielSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(barcode, select.getStringExtra("select_input"));
        // getNextStartedActivity consumed the picker intent, so a non-null peek here means the
        // same code started a second search and fails the test.
        assertNull("a second goods picker", shadowOf(pd).peekNextStartedActivity());
        // Hands RESULT_OK and the picked row back to InventoryPDActivity, which must start the
        // confirm screen next.
        shadowOf(pd).receiveResult(select, Activity.RESULT_OK, picked(code, name));
        Intent confirm = shadowOf(pd).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the confirm screen is
        // built by hand from that recorded intent.
        InventoryPDConfirmActivity screen = Robolectric.buildActivity(InventoryPDConfirmActivity.class, confirm).setup().get();
        View root = screen.getWindow().getDecorView();
        shown(root, name);
        shown(root, digit);
        // One tap on the digit key makes the quantity that digit. For example "5" for SP001 is
        // what counted later reads as 5.
        LoggedIn.click(root, digit);
        // The upload result is not checked here. Each caller awaits counted for the goods, which
        // also keeps the next entry from starting early.
        LoggedIn.find(root, ProgressFabButton.class).performClick();
        return screen;
    }

    /** The text is laid out at a size the user can see and tap. */
    private static void shown(View root, String text) throws Exception {
        // Waits until a view with the text exists, then requires a positive measured size. A view
        // that is in the tree but laid out at 0x0 fails, with its size in the message.
        LoggedIn.await(() -> LoggedIn.text(root, text) != null);
        View view = LoggedIn.text(root, text);
        assertTrue(text + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Sums the quantities of every count row for plan PD2024001 and the goods, so two uploads of 2
     * and 3 give 5. It returns null when there is no row, which lets callers await the first
     * upload. The store is locked while its list is walked.
     */
    private BigDecimal counted(String goods) {
        synchronized (server.store()) {
            BigDecimal sum = null;
            for (Store.Count c : server.store().counts) {
                if (c.billNo.equals("PD2024001") && c.goods.equals(goods)) {
                    sum = sum == null ? c.qty : sum.add(c.qty);
                }
            }
            return sum;
        }
    }

    @Test
    public void countsTwoGoodsOfAPlan() throws Exception {
        // The device code "01" agrees with plan("01"). Scanner type OBM matches the
        // ACTION_OBM_SCAN broadcast used for the third goods.
        SettingStore.setDeviceCode(RuntimeEnvironment.getApplication(), "01");
        ScannerManager.setScannerType(RuntimeEnvironment.getApplication(), "OBM");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InventoryMenuActivity.class).putExtra("inventory_bill_entity", plan("01"));
        InventoryMenuActivity menu = Robolectric.buildActivity(InventoryMenuActivity.class, open).setup().get();
        LoggedIn.click(menu.getWindow().getDecorView(), "开始盘点");
        // The menu click may start the counting screen later, so the test waits for a started
        // intent before building InventoryPDActivity from it.
        LoggedIn.await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        InventoryPDActivity pd = Robolectric.buildActivity(InventoryPDActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Codes are entered only once materielSelectType reads "0", the same select type the
        // direct confirm intents below carry.
        LoggedIn.await(() -> "0".equals(pd.materielSelectType));

        // typed, then the search button
        pd.searchCell.setText("6901234500011");
        shown(pd.searchCell, "6901234500011");
        // The search button is the ImageButton inside searchCell, and it must be laid out at a
        // real size before it is clicked.
        View search = LoggedIn.find(pd.searchCell, ImageButton.class);
        assertTrue(search.getWidth() > 0 && search.getHeight() > 0);
        search.performClick();
        countOn(pd, "6901234500011", "SP001", "阿莫西林胶囊", "5");
        LoggedIn.await(() -> counted("SP001") != null);
        // typed with a newline at its end, as the system scan service types a code
        pd.searchCell.inputEditText.append("6901234500059\n");
        countOn(pd, "6901234500059", "SP005", "医用口罩", "2");
        LoggedIn.await(() -> counted("SP005") != null);
        // read by the device's own scanner
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScannerManager.ACTION_OBM_SCAN).putExtra(ScannerManager.EXTRA_SCAN_DATA, "6901234500035"));
        // The broadcast is delivered on the looper, so the picker start is awaited before countOn
        // reads it.
        LoggedIn.await(() -> shadowOf(pd).peekNextStartedActivity() != null);
        countOn(pd, "6901234500035", "SP003", "维生素C片", "3");
        LoggedIn.await(() -> counted("SP003") != null);

        // compareTo is used rather than equals, so a stored 5.00 passes as well as 5.
        assertEquals(0, new BigDecimal(5).compareTo(counted("SP001")));
        assertEquals(0, new BigDecimal(2).compareTo(counted("SP005")));
        assertEquals(0, new BigDecimal(3).compareTo(counted("SP003")));
    }

    @Test
    public void uploadErrorIsShownAndTheEntryKept() throws Exception {
        // Opens the confirm screen for device "99". The refusal must leave the screen open with
        // the typed 7 still in its input. counted returning null shows no row was stored.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InventoryPDConfirmActivity.class)
                .putExtra("inventory_bill_entity", plan("99"))
                .putExtra("inventory_material", picked("SP001", "阿莫西林胶囊").getBundleExtra("materiel_select_data"))
                .putExtra("inventory_select_type", "0");
        InventoryPDConfirmActivity screen = Robolectric.buildActivity(InventoryPDConfirmActivity.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        LoggedIn.click(root, "7");
        LoggedIn.find(root, ProgressFabButton.class).performClick();

        LoggedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // AlertDialog has no message getter of its own, so the message is read through its shadow.
        assertEquals("原因:盘点机[99]未激活", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(screen.isFinishing());
        assertEquals(0, new BigDecimal(7).compareTo(screen.getInputValue()));
        assertEquals(null, counted("SP001"));
    }

    @Test
    public void decimalBookQuantityIsPrefilledWithItsFraction() throws Exception {
        // The bill carries only what the prefill depends on: decimal counting and automatic
        // book-quantity input, both on. With BOOKQUANTITY "12.5" the input must hold exactly 12.5,
        // keeping its fraction.
        Bundle bill = new InventoryParams.InventoryParamsBuilder().setBillNo("PD2024001").setShowBookQuantity("1")
                .setEnableDecimalCount(true).setBookQuantityAutoInput(true).setForm("FORM_PD").build();
        Bundle goods = picked("SP001", "阿莫西林胶囊").getBundleExtra("materiel_select_data");
        goods.putString("BOOKQUANTITY", "12.5");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InventoryPDConfirmActivity.class)
                .putExtra("inventory_bill_entity", bill).putExtra("inventory_material", goods).putExtra("inventory_select_type", "0");
        InventoryPDConfirmActivity screen = Robolectric.buildActivity(InventoryPDConfirmActivity.class, open).setup().get();
        assertEquals(0, new BigDecimal("12.5").compareTo(screen.getInputValue()));
    }
}
