/*
 * Robolectric tests of the report filter and content screens, the column template editor, the BI
 * filter and chart screens, the chart list fragment, the menu and home screens, the message list
 * and the error report screen. Each test runs against a new ErpServer that carries the app's HTTP
 * requests, after setUp has granted permissions, bound the database, reloaded the facade session
 * and logged in. A typical test builds an activity from an intent, drives its views, then builds
 * the next activity from the intent the previous one started. The test then checks either what
 * that screen draws or the rows of server.store(). The static helpers position, shows and find
 * search adapters and view trees by exact text or by type. choose drives dialog option lists and
 * pick drives the BI screen's option pages.
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.erp.library.ui.OperatorLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.OperatorLogin;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.bi.BIReportActivity;
import com.welritor.erp.library.bi.ReportFilterActivity;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.chart.ChartListFragment;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.receiver.JumpBaseReceiver;
import com.welritor.erp.library.ui.ErrorApplyActivity;
import com.welritor.erp.library.ui.activity.HelpActivity;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.fragment.HomeFragmentForMenusERP;
import com.welritor.erp.library.ui.home.HomeMessageFragment;
import com.welritor.erp.library.ui.input.erp.pages.SingleChoicePage;
import com.welritor.erp.library.ui.report.ReportGridChart;
import com.welritor.erp.library.ui.report.ReportTemplateUtils;
import com.welritor.extend.chart.charts.GridChartTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/**
 * Reports, column templates, BI charts, chart list, menus, messages and the crash report against
 * the stand-in server, logged in to the ERP as operator 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ReportScreensTest {
    /**
     * A new server is started for each test and stopped after it.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        Application app = RuntimeEnvironment.getApplication();
        // Grants both permissions before any screen is built, so code that reads phone or Wi-Fi
        // state does not meet a denial.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The database connection, the facade session and the operator login are set up in this
        // order, before any test builds a screen.
        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager.getInstance().reload();
        OperatorLogin.as1001();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportRunWithFilterShowsRowsAndTotals() throws Exception {
        // report_title and report_guid are the extras the report screens read to know which report
        // to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportFiltersActivity.class)
                .putExtra("report_title", "销售日报").putExtra("report_guid", "RPT-XSRB");
        Activity filters = Robolectric.buildActivity(ReportFiltersActivity.class, intent).setup().get();
        ListView list = find(filters.getWindow().getDecorView(), ListView.class);
        // The filter rows load asynchronously, and position returns -1 until the 门店 row exists.
        waitFor(() -> position(list, "门店") >= 0);
        int row = position(list, "门店");
        // getView with a null convertView builds a fresh view for the row, so the click works even
        // when the row is not on screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The row's click opens a text dialog, and the latest dialog is that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("一号门店");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted, so the value is stored before the search
        // reads it.
        ShadowLooper.idleMainLooper();
        filters.findViewById(ViewIds.report_filter_do_search).performClick();

        // Takes the intent the search started, which carries the report and the chosen filters.
        Intent report = shadowOf(filters).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ReportContentActivity.class, report).setup().get();
        ReportGridChart grid = find(screen.getWindow().getDecorView(), ReportGridChart.class);
        // The grid fills asynchronously, so it is polled before the row count is fixed.
        waitFor(() -> grid.getDataRowCount() > 0);
        // With 门店 set to 一号门店 the server returns 3 rows. The QTY total is 28 and the AMOUNT total
        // is 264.50.
        assertEquals(3, grid.getDataRowCount());
        assertEquals("28", grid.getData().getDataSetByLabel("QTY", true).getAmountValueText());
        assertEquals("264.50", grid.getData().getDataSetByLabel("AMOUNT", true).getAmountValueText());
    }

    @Test
    public void reportGroupedByTheChosenColumnForTheChosenBillState() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportFiltersActivity.class)
                .putExtra("report_title", "采购订单汇总").putExtra("report_guid", "RPT-CGHZ");
        Activity filters = Robolectric.buildActivity(ReportFiltersActivity.class, intent).setup().get();
        ListView list = find(filters.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "单据状态") >= 0);
        // Searching before 汇总依据 has a value is refused with the toast below, and no screen is
        // started.
        filters.findViewById(ViewIds.report_filter_do_search).performClick();
        assertEquals("检索条件[汇总依据]不符合", ShadowToast.getTextOfLatestToast());
        choose(list, "汇总依据", "供应商");
        choose(list, "单据状态", "未审核");
        filters.findViewById(ViewIds.report_filter_do_search).performClick();

        // Both required choices are now set, so the search starts the content screen.
        Activity screen = Robolectric.buildActivity(ReportContentActivity.class, shadowOf(filters).getNextStartedActivity()).setup().get();
        ReportGridChart grid = find(screen.getWindow().getDecorView(), ReportGridChart.class);
        waitFor(() -> grid.getDataRowCount() > 0);
        assertEquals(2, grid.getDataRowCount());
        assertEquals("2470.00", grid.getData().getDataSetByLabel("AMOUNT", true).getAmountValueText());
    }

    /** Picks the option from the list dialog of a filter row. */
    private static void choose(ListView list, String filter, String option) {
        // Lets the list lay out its children, so getChildAt below finds rows.
        ShadowLooper.idleMainLooper();
        int row = position(list, filter);
        // getChildAt counts only the visible children. Subtracting getFirstVisiblePosition turns
        // the adapter position into a child index; for example, row 5 with row 2 first visible is
        // child 3.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        ShadowLooper.idleMainLooper();
        // The filter row opens a dialog whose ListView holds the options.
        ListView options = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int i = position(options, option);
        // Here i is used directly as the child index, which matches the adapter position only
        // while the dialog's list is scrolled to the top.
        options.performItemClick(options.getChildAt(i), i, i);
    }

    @Test
    public void reportTipOpensTheHelpPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContentActivity.class)
                .putExtra("report_title", "销售日报").putExtra("report_guid", "RPT-XSRB");
        Activity report = Robolectric.buildActivity(ReportContentActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        WebView page = find(help.getWindow().getDecorView(), WebView.class);
        // The help page is the local report_help.html asset, loaded into the WebView.
        assertEquals("file:///android_asset/web/report_help.html", shadowOf(page).getLastLoadedUrl());
        assertNull(help.getActionBar()); // its own title bar only
        // The layout checks below need the page's frame to begin right under the title bar, reach
        // the bottom of its parent, and be taller than the bar.
        View frame = (View) page.getParent(); // the page's frame fills the window below the title bar
        View titleBar = ((ViewGroup) frame.getParent()).getChildAt(0);
        assertEquals(titleBar.getBottom(), frame.getTop());
        assertEquals(((View) frame.getParent()).getHeight(), frame.getBottom());
        assertTrue(frame.getHeight() > titleBar.getHeight());
    }

    @Test
    public void columnTemplateKeepsAColumnDraggedToTheFront() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContentActivity.class)
                .putExtra("report_title", "销售日报").putExtra("report_guid", "RPT-XSRB");
        Activity report = Robolectric.buildActivity(ReportContentActivity.class, intent).setup().get();
        ReportGridChart grid = find(report.getWindow().getDecorView(), ReportGridChart.class);
        waitFor(() -> grid.getDataRowCount() > 0);
        // The editor receives the grid's current column template as an extra, the same way the
        // report screen would pass it.
        Intent edit = new Intent(report, ReportTemplateActivity.class).putExtra("report_title", "销售日报")
                .putExtra("report_guid", "RPT-XSRB").putExtra("report_template", grid.makeGridChartTemplate());
        Activity screen = Robolectric.buildActivity(ReportTemplateActivity.class, edit).setup().get();
        ListView columns = find(screen.getWindow().getDecorView(), ListView.class);
        View goods = columns.getChildAt(position(columns, "GOODS"));
        View first = columns.getChildAt(0);
        // The press lands 5 pixels inside the GOODS row and the release lands 5 pixels inside the
        // first row, which drags GOODS to the front. The arguments of obtain are downTime,
        // eventTime, action, x, y and metaState.
        columns.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, goods.getTop() + 5, 0));
        columns.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, first.getTop() + 5, 0));
        // Saving stores the template and sets RESULT_OK, which is checked next.
        screen.findViewById(ViewIds.save_report_template).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The template is read back from storage for RPT-XSRB. sort puts its children in their
        // saved order before the first two are checked.
        GridChartTemplate kept = ReportTemplateUtils.makeGridChartTemplate(screen, "RPT-XSRB");
        kept.sort();
        assertEquals("GOODS", kept.getChild(0).name);
        assertEquals("SALEDATE", kept.getChild(1).name);
    }

    @Test
    public void biReportDataReachesTheBarChart() throws Exception {
        // The filter screen reads the chart's title, its x column STORE and its value column
        // AMOUNT from this ReportItem extra.
        ReportItem item = new ReportItem("RPT-XSRB", "chart", "门店销售额");
        item.setChart("门店销售额", "0", "STORE", "AMOUNT");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportFilterActivity.class)
                .putExtra("report_title", "门店销售额").putExtra("report", item);
        Activity filters = Robolectric.buildActivity(ReportFilterActivity.class, intent).setup().get();
        ActionCell query = find(filters.getWindow().getDecorView(), ActionCell.class);
        // The query cell becomes clickable only after the filter rows have loaded.
        waitFor(query::isClickable);
        query.performClick();
        // Runs the posted work of the click, so the chart intent is queued before it is taken.
        ShadowLooper.idleMainLooper();
        Intent chart = shadowOf(filters).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BIReportActivity.class, chart).setup().get();
        waitFor(() -> find(screen.getWindow().getDecorView(), BarChart.class) != null);
        BarData data = find(screen.getWindow().getDecorView(), BarChart.class).getBarData();
        // The x values are the two store names in server order; the bar heights are read by x
        // index, with a tolerance of 0.01.
        assertEquals(Arrays.asList("一号门店", "二号门店"), data.getXVals());
        assertEquals(264.5f, data.getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0.01f);
        assertEquals(567.8f, data.getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.01f);
    }

    @Test
    public void biFilterValueReachesTheChartRequest() throws Exception {
        ReportItem item = new ReportItem("RPT-XSRB", "chart", "门店销售额");
        item.setChart("门店销售额", "0", "STORE", "AMOUNT");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportFilterActivity.class)
                .putExtra("report_title", "门店销售额").putExtra("report", item);
        Activity filters = Robolectric.buildActivity(ReportFilterActivity.class, intent).setup().get();
        View decor = filters.getWindow().getDecorView();
        ActionCell query = find(decor, ActionCell.class);
        waitFor(query::isClickable);
        RecyclerView rows = find(decor, RecyclerView.class);
        ShadowLooper.idleMainLooper();
        // The store filter is the second child of the RecyclerView.
        View store = rows.getChildAt(1);
        assertTrue(shows(store, "门店") && store.getWidth() > 0);
        store.performClick();
        // Passing a time to idleMainLooper moves the clock 400 ms forward, so the value page's
        // transition finishes and the editor can be shown and measured.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        EditText value = find(decor, MaterialEditText.class);
        assertTrue(value.isShown() && value.getWidth() > 0);
        value.setText("一号门店");
        // findViewWithTag(0) matches the view tagged with Integer 0. Clicking it goes back from
        // the value page, taking the typed value to the row.
        decor.findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The row now shows the typed value, and the query cell is visible again.
        assertTrue(query.isShown() && shows(store, "一号门店"));
        query.performClick();
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(BIReportActivity.class, shadowOf(filters).getNextStartedActivity()).setup().get();
        waitFor(() -> find(screen.getWindow().getDecorView(), BarChart.class) != null);
        // The filter reaches the chart request, so only the one store comes back.
        assertEquals(Arrays.asList("一号门店"), find(screen.getWindow().getDecorView(), BarChart.class).getBarData().getXVals());
    }

    @Test
    public void biGroupAndBillStateChosenOnTheirPagesReachTheChart() throws Exception {
        ReportItem item = new ReportItem("RPT-CGHZ", "chart", "供应商采购额");
        item.setChart("供应商采购额", "0", "SUPPLIER", "AMOUNT");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportFilterActivity.class)
                .putExtra("report_title", "供应商采购额").putExtra("report", item);
        Activity filters = Robolectric.buildActivity(ReportFilterActivity.class, intent).setup().get();
        View decor = filters.getWindow().getDecorView();
        ActionCell query = find(decor, ActionCell.class);
        waitFor(query::isClickable);
        pick(decor, "汇总依据", "供应商");
        pick(decor, "单据状态", "未审核");
        query.performClick();
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(BIReportActivity.class, shadowOf(filters).getNextStartedActivity()).setup().get();
        waitFor(() -> find(screen.getWindow().getDecorView(), BarChart.class) != null);
        BarData data = find(screen.getWindow().getDecorView(), BarChart.class).getBarData();
        // The bars follow the chosen group column, SUPPLIER. Index 1 holds 990 for the unaudited
        // bills.
        assertEquals(Arrays.asList("中美史克", "稳健医疗"), data.getXVals());
        assertEquals(990f, data.getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.01f);
    }

    /** Opens the option page of a row of the BI filter screen, taps the option and goes back with it. */
    private static void pick(View decor, String filter, String option) {
        ShadowLooper.idleMainLooper();
        RecyclerView rows = find(decor, RecyclerView.class);
        View row = null;
        // Scans the children from index 0 and stops at the first one that shows the filter text
        // exactly.
        for (int i = 0; row == null; i++) {
            row = shows(rows.getChildAt(i), filter) ? rows.getChildAt(i) : null;
        }
        row.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The options list is looked up inside the SingleChoicePage that the row's click showed.
        ListView options = find(find(decor, SingleChoicePage.class), ListView.class);
        int i = position(options, option);
        // The option must be visible and laid out before it is clicked, as a user would see it.
        assertTrue(options.getChildAt(i).isShown() && options.getChildAt(i).getWidth() > 0);
        options.performItemClick(options.getChildAt(i), i, i);
        decor.findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // After returning, the row displays the option it was given, which proves the choice was
        // carried back.
        assertTrue(shows(row, option));
    }

    @Test
    public void chartListDrawsTheMenusCharts() throws Exception {
        // Locks the store while changing it, because the server may be reading it at the same
        // moment.
        synchronized (server.store()) {
            // Gives the app user the token T-1, which saveToken below also stores on the app side.
            server.store().appUser("A1001", "13800000001").token = "T-1";
            // a second report in the same menu, answered by its own response
            Map<String, String> set = new HashMap<>(server.store().chartSets.get(0));
            set.putAll(Map.of("GUID", "DS-2", "TABLEID", "CGHZ", "TABLENAME", "供应商采购额", "TABLETYPE", "LINE", "XCOLUMN", "SUPPLIER"));
            server.store().chartSets.add(set);
        }
        // The app server URL and the user's token are saved, and the cached facade token is then
        // invalidated so the saved token is read again.
        FacadeSessionManager.getInstance().saveFacade("app_server", "http://im.host.example/app/");
        FacadeSessionManager.getInstance().saveToken("app_server", "13800000001", "T-1", "");
        AppFacadeToken.getInstance().invalidate();
        // The cloud config supplies the ERP API URL and the ERP user code that the chart requests
        // use.
        CloudConfigCache.getInstance().updateConfig(RuntimeEnvironment.getApplication(), JacksonMapper.getInstance().readTree(
                "{\"YYZSRAPI\":{\"FACADEURL\":\"http://erpapi.example/api\",\"ERPUSERCODE\":\"1001\"}}"));
        // A plain FragmentActivity hosts the fragment in android.R.id.content, with MENU_CODE as
        // its argument.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartListFragment charts = new ChartListFragment();
        Bundle args = new Bundle();
        args.putString("MENU_CODE", "M-BI-01");
        charts.setArguments(args);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charts).commit();
        // Runs the commit at once, so the fragment's views exist before the wait below.
        screen.getSupportFragmentManager().executePendingTransactions();
        // Both charts must be drawn, which means both chart sets of the menu were answered.
        waitFor(() -> find(screen.getWindow().getDecorView(), BarChart.class) != null
                && find(screen.getWindow().getDecorView(), LineChart.class) != null);
        BarData data = find(screen.getWindow().getDecorView(), BarChart.class).getBarData();
        assertEquals(Arrays.asList("一号门店", "二号门店"), data.getXVals());
        assertEquals(567.8f, data.getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.01f);
        assertTrue(find(screen.getWindow().getDecorView(), LineChart.class).getLineData().getXVals().contains("华北制药"));
    }

    @Test
    public void menuOpensAnItemsTargetAndRefusesOneWithoutRight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuDetailActivity.class)
                .putExtra("menuparent_key", "M-RPT").putExtra("menuparent_name", "报表中心");
        Activity screen = Robolectric.buildActivity(MenuDetailActivity.class, intent).setup().get();
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "库存汇总") >= 0);
        // a function mode this app doesn't know opens nothing and shows no progress
        int row = position(list, "门店巡检");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // No dialog means no progress dialog was opened for the unknown mode.
        assertNull(ShadowDialog.getLatestDialog());
        row = position(list, "库存汇总");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The refusal arrives as a toast once the server has answered the rights check, and no
        // screen is started.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有该功能的操作权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        row = position(list, "销售日报");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent target = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportFiltersActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("RPT-XSRB", target.getStringExtra("report_guid"));

        // the same menu item sent as a broadcast to the jump receiver
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast goes to JumpBaseReceiver with request type 0 and JSON parameters that name
        // the report; the receiver starts the screen from the application.
        app.sendBroadcast(new Intent(app, JumpBaseReceiver.class).putExtra("EXTRA_REQUESTTYPE", 0)
                .putExtra("EXTRA_REQUESTPARAMS", "{\"menutype\":2,\"name\":\"销售日报\",\"menuparams\":\"RPT-XSRB\"}"));
        ShadowLooper.idleMainLooper();
        // The intent is taken from the application's queue, because a receiver has no activity to
        // start from.
        assertEquals("RPT-XSRB", shadowOf(app).getNextStartedActivity().getStringExtra("report_guid"));
    }

    @Test
    public void homeMenuTappedOpensItsFolder() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragmentForMenusERP()).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        ExpandableListView menus = find(home.getWindow().getDecorView(), ExpandableListView.class);
        waitFor(() -> menus.getChildCount() > 0);
        // Tapping the first group expands it, which adds its children to the list.
        menus.performItemClick(menus.getChildAt(0), 0, 0);
        // The wait ends once the list has a child at the row of 库存管理. Math.max keeps the wait
        // going while position is -1: at -1 it needs 2 children, at position 3 it needs 4.
        waitFor(() -> menus.getChildCount() > Math.max(1, position(menus, "库存管理")));
        int row = position(menus, "库存管理");
        // The child index equals the position because the list has not scrolled.
        menus.performItemClick(menus.getChildAt(row), row, row);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent target = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), target.getComponent().getClassName());
        Activity folder = Robolectric.buildActivity(MenuDetailActivity.class, target).setup().get();
        ListView list = find(folder.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "盘点管理") >= 0);
        assertTrue(position(list, "盘点管理") >= 0);
    }

    @Test
    public void menuItemMarkedAsFavouriteOnTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuDetailActivity.class)
                .putExtra("menuparent_key", "M-RPT").putExtra("menuparent_name", "报表中心");
        Activity screen = Robolectric.buildActivity(MenuDetailActivity.class, intent).setup().get();
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> position(list, "销售日报") >= 0);
        ShadowLooper.idleMainLooper();
        // Finds the checkbox inside the visible child of the row and taps it. Subtracting the
        // first visible position turns the adapter position into a child index.
        list.getChildAt(position(list, "销售日报") - list.getFirstVisiblePosition()).findViewById(android.R.id.checkbox).performClick();
        // The server records the favourite asynchronously, so the store row F-XSRB is polled until
        // ISFAVORITE is 1.
        waitFor(() -> "1".equals(state(server.store().menus, "F-XSRB", "ISFAVORITE")));
        assertEquals("1", state(server.store().menus, "F-XSRB", "ISFAVORITE"));
    }

    @Test
    public void messageOpenedIsMarkedReadOnTheServer() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeMessageFragment messages = new HomeMessageFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        ListView list = messages.getListView();
        // shows compares whole texts, so this string must match the message row exactly, including
        // the two spaces after the name.
        waitFor(() -> position(list, "@王采购  采购订单CG20240602001待您审核") >= 0);
        int row = position(list, "@王采购  采购订单CG20240602001待您审核");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Opening the message marks MSG-0001 read on the server, which the store shows as ISREADED
        // 1.
        waitFor(() -> "1".equals(state(server.store().messages, "MSG-0001", "ISREADED")));
        assertEquals("1", state(server.store().messages, "MSG-0001", "ISREADED"));
    }

    @Test
    public void crashReportIsSentToTheServer() throws Exception {
        AuthManager.init(); // the terminal server, as the login guide registers it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorApplyActivity.class)
                .putExtra("error", "java.lang.IllegalStateException: report grid");
        Activity screen = Robolectric.buildActivity(ErrorApplyActivity.class, intent).setup().get();
        screen.findViewById(ViewIds.post_error).performClick();
        // The screen finishes once the report has been posted, so finishing is the signal to check
        // the toast.
        waitFor(screen::isFinishing);
        assertEquals("提交错误报告成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // The first crash the server received carries the error text in its Crash argument.
            assertTrue(server.store().crashes.get(0).args.get("Crash").contains("report grid"));
        }
    }

    /**
     * Returns one column of the row whose GUID matches, read under the store's lock so the
     * server's writes cannot interleave.
     */
    private String state(List<Map<String, String>> rows, String guid, String column) {
        synchronized (server.store()) {
            return server.store().row(rows, "GUID", guid).get(column);
        }
    }

    /** The row of the list whose view shows the text, or -1. */
    static int position(ListView list, String text) {
        // A list without an adapter gives -1. Each item is inflated fresh with getView, so rows
        // off screen are found too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches only when a TextView's whole text equals the given text, unlike the contains match
     * in BillTemplateActivityTest. A TextView that does not match gives false, and groups are
     * searched depth first.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the view itself if it is of the type. Otherwise it searches the children depth
     * first, in order, and returns the first match, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
