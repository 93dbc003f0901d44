/*
 * Tests that BillBriefFragment's list returns to its saved first visible row after its activity is
 * recreated. The fragment is added under a tag to a plain FragmentActivity, given 100 rows by
 * showBills, scrolled to row 12 and laid out. After recreate, the tag finds the restored fragment,
 * which is given data again and must show row 12 first. showBills swaps in an adapter of plain 40
 * px cells, and layout measures the list at 480x400 so that positions exist.
 */
package com.welritor.erp.library.ui.bill;

import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import erpserver.ErpServer;

/**
 * The grid-style bill list keeps its scroll position when the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillBriefFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees only its own requests.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Scrolled to row 12 and rotated, the list is back at row 12 once its first data arrives. */
    @Test
    public void recreatedListReturnsToTheSavedRow() throws Exception {
        // setup takes the activity to resumed, so the fragment transaction below can commit and
        // run straight away.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("EXTRA_BILLTEMPLATEGUID", "T");
        BillBriefFragment fragment = new BillBriefFragment();
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "brief").commit();
        // Runs the add now, so collectionView exists before showBills uses it.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        showBills(fragment);
        // setSelection only records the position, and getFirstVisiblePosition reports 12 only once
        // layout has run.
        fragment.collectionView.setSelection(12);
        layout(fragment.collectionView);
        assertEquals(12, fragment.collectionView.getFirstVisiblePosition());
        // the stand-in server knows no template T; its answer comes before the screen is recreated
        await(() -> "未能加载单据配置".equals(ShadowToast.getTextOfLatestToast()));

        // recreate saves instance state and builds a new activity and fragment. The old fragment
        // reference is not touched after this.
        controller.recreate();
        BillBriefFragment restored = (BillBriefFragment) controller.get().getSupportFragmentManager().findFragmentByTag("brief");
        // The restored fragment receives its data anew, and that data is what it must scroll back
        // to row 12 with.
        showBills(restored);
        assertEquals(12, restored.collectionView.getFirstVisiblePosition());
    }

    /** 100 bills, in cells of a fixed height, as the bill cell's own layout is not among the resources. */
    private static void showBills(BillBriefFragment fragment) {
        // Rows CG0 to CG99 in 40 px cells on a 400 px high list leave plenty of rows below row 12
        // to fill the view when it is first.
        RCPDataTable table = new RCPDataTable("BILLS");
        table.AddColumn("BillNo", "String", new HashMap<String, String>());
        for (int i = 0; i < 100; i++) {
            table.newRow().setCellValue("BILLNO", "CG" + i);
        }
        fragment.adapter = new BillBriefAdapter(null) {
            @Override
            public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
                View cell = new View(context);
                // The minimum height gives each bare View a 40 px height when measured, so rows
                // take real space in the list.
                cell.setMinimumHeight(40);
                return cell;
            }

            @Override
            public void bindCollectionItemView(Context context, View itemView, int groupId, int indexInGroup, int dataIndex, Object tag) {
            }
        };
        fragment.collectionView.setCollectionAdapter(fragment.adapter);
        // Hands the table to the fragment. For the restored fragment, this is the data the saved
        // row is applied against.
        fragment.applyData(table, false);
        layout(fragment.collectionView);
    }

    private static void layout(View view) {
        // EXACTLY specs fix the list at 480x400 whatever the cells ask for, and layout then places
        // the children so visible positions are known.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }
}
