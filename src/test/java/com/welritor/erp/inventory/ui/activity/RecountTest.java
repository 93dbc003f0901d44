/*
 * Drives the recount screens against a local ErpServer whose plan holds recount lines built in
 * setUp. These lines are the server's own records, so the tests read their fields to see what the
 * server stored. The list screen is opened directly with the bundle the count menu would pass. A
 * row opens a refresh screen, which starts the confirm screen, and recountFour enters 4, submits
 * it and waits for the line's quantity to change. The second test also hands the confirm and
 * refresh results back up the chain by hand and checks that the list reloads the right row.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainConfirmActivity;
import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainRefreshSelectActivity;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.ui.inventory.InventoryParams;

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
import erpserver.Store;

/** Recount: a line of the plan's recount table is picked, recounted and stored by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RecountTest {
    private ErpServer server;
    /**
     * The line under test, shared by setUp, the tests and recountFour. The server updates this
     * same object, which is why its qty can be polled.
     */
    private Store.Recount line;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
        // the recount table the head office made for device 01
        line = recountLine("R-1", "", 120, 100);
        synchronized (server.store()) {
            // Changed under the store's lock, the same lock the waits below read under.
            server.store().plan("PD2024001").recount.add(line);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recountsALine() throws Exception {
        InventoryAgainSelectActivity select = openRecountList();
        LoggedIn.click(select.getWindow().getDecorView(), "SP001\t-\t阿莫西林胶囊");

        Intent refresh = shadowOf(select).getNextStartedActivity();
        InventoryAgainRefreshSelectActivity item = Robolectric.buildActivity(InventoryAgainRefreshSelectActivity.class, refresh).setup().get();
        // The refresh screen starts the confirm screen by itself once it has loaded, so the test
        // waits instead of clicking.
        LoggedIn.await(() -> shadowOf(item).peekNextStartedActivity() != null);
        recountFour(Robolectric.buildActivity(InventoryAgainConfirmActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get());
        // qty starts at zero and only the server's write moves it. compareTo ignores scale.
        assertEquals(0, new BigDecimal(4).compareTo(line.qty));
    }

    @Test
    public void recountedLineOfTwoGetsItsOwnRowBack() throws Exception {
        // a batch line of the same goods ahead of the recounted one: both come back when it is reloaded
        Store.Recount other = recountLine("R-0", "B1", 20, 15);
        synchronized (server.store()) {
            // Inserted at index 0, so the recounted line R-1 becomes the second row, index 1,
            // which the taps and checks below use.
            server.store().plan("PD2024001").recount.add(0, other);
        }
        InventoryAgainSelectActivity select = openRecountList();
        LoggedIn.await(() -> LoggedIn.text(select.getWindow().getDecorView(), "SP001\t-\t阿莫西林胶囊") != null);
        // the second row is the line recounted
        LoggedIn.tap(((ViewGroup) LoggedIn.find(select.getWindow().getDecorView(), RecyclerView.class)).getChildAt(1), "SP001\t-\t阿莫西林胶囊");

        Intent refresh = shadowOf(select).getNextStartedActivity();
        InventoryAgainRefreshSelectActivity item = Robolectric.buildActivity(InventoryAgainRefreshSelectActivity.class, refresh).setup().get();
        LoggedIn.await(() -> LoggedIn.text(item.getWindow().getDecorView(), "SP001\t-\t阿莫西林胶囊") != null);
        LoggedIn.tap(((ViewGroup) LoggedIn.find(item.getWindow().getDecorView(), RecyclerView.class)).getChildAt(1), "SP001\t-\t阿莫西林胶囊");
        Intent confirmIntent = shadowOf(item).getNextStartedActivity();
        recountFour(Robolectric.buildActivity(InventoryAgainConfirmActivity.class, confirmIntent).setup().get());
        // the confirm screen answers OK once its sound has played (no sound here)
        shadowOf(item).receiveResult(confirmIntent, Activity.RESULT_OK, new Intent());
        LoggedIn.await(item::isFinishing);
        // The refresh screen's own result goes back to the list, which reloads its rows before the
        // checks.
        shadowOf(select).receiveResult(refresh, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());

        RCPDataTable rows = select.adapter.getBindData();
        // Row 1 must still be R-1, with an empty batch and PDSL of 4, not the B1 line of the same
        // goods.
        assertEquals("R-1", CellFormatter.getCellText(rows, 1, "GUID").toString());
        assertEquals("", CellFormatter.getCellText(rows, 1, "BATCHNO").toString());
        assertEquals(0, new BigDecimal(4).compareTo(new BigDecimal(CellFormatter.getCellText(rows, 1, "PDSL").toString())));
    }

    /** A recount line of goods SP001 in plan PD2024001 for device 01, not yet recounted. */
    private static Store.Recount recountLine(String guid, String batch, int book, int counted) {
        // book and counted come from the arguments. qty starts at zero, which recountFour relies
        // on to tell when the server has stored the recount.
        Store.Recount recount = new Store.Recount();
        recount.guid = guid;
        recount.billNo = "PD2024001";
        recount.goods = "SP001";
        recount.batch = batch;
        recount.device = "01";
        recount.book = new BigDecimal(book);
        recount.counted = new BigDecimal(counted);
        recount.qty = BigDecimal.ZERO;
        return recount;
    }

    /** Opens the recount list of plan PD2024001 as the count menu does. */
    private static InventoryAgainSelectActivity openRecountList() {
        // Bill number and device code agree with those of the lines built by recountLine. The
        // cookie extra names the facade_app login that LoggedIn set up.
        Bundle plan = new InventoryParams.InventoryParamsBuilder().setBillNo("PD2024001").setBillName("2024年度总部全盘")
                .setScopeCode("A01").setStockCode("01").setShowBookQuantity("1").setType("HEAD").setMode(0)
                .setDeviceCode("01").setForm("FORM_FP").build();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InventoryAgainSelectActivity.class)
                .putExtra("cookie", "facade_app").putExtra("inventory_bill_entity", plan);
        return Robolectric.buildActivity(InventoryAgainSelectActivity.class, open).setup().get();
    }

    /** Enters 4 on the confirm screen, submits it and waits until the server has stored it. */
    private void recountFour(InventoryAgainConfirmActivity confirm) throws Exception {
        View root = confirm.getWindow().getDecorView();
        LoggedIn.click(root, "4");
        LoggedIn.find(root, ProgressFabButton.class).performClick();
        LoggedIn.await(() -> {
            synchronized (server.store()) {
                // Ends on any non-zero value the server stores, so callers check that it is
                // exactly 4.
                return line.qty.signum() != 0;
            }
        });
    }
}
