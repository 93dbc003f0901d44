/*
 * Screen that shows one BI report as a chart plus a data grid, loaded through either the facade or
 * the cloud API. onCreate reads the target cookie from the intent, chooses cloud mode from it,
 * builds the layout menu and, if reports were passed in, shows the first one. Showing a report
 * sets the title and queries its data; replies go to BIReportTableCallback or
 * BIReportJsonCallback. renderReport and showError are the package entry points for displaying
 * data or a failure. Rendering builds the chart and grid on a background AsyncTask and hands them
 * to BIReportResultListener.
 */
package com.welritor.erp.library.bi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.Chart;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.bi.chart.ReportBarChart;
import com.welritor.erp.library.bi.chart.ReportChartBase;
import com.welritor.erp.library.bi.chart.ReportLineChart;
import com.welritor.erp.library.bi.chart.ReportPieChart;
import com.welritor.erp.library.bi.components.ReportContainer;
import com.welritor.erp.library.bi.model.BIReportData;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.data.GridData;
import com.welritor.material.views.ProgressBarCircularIndeterminate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BIReportActivity extends CustomBaseDarkActivity {

    /**
     * Facade key used for every data request; it defaults to "facade_app", the key FacadeUrlLoader
     * saves the app server under, and the TARGET_COOKIE_KEY extra replaces it.
     */
    private String targetCookie = "facade_app";
    /**
     * Chosen once in onCreate from the target cookie; when true, queries go through the cloud
     * request builder instead of the facade protocol.
     */
    private boolean cloudMode = false;

    ReportContainer reportContainer;

    private View progressView;

    Chart chart;
    GridChart gridChart;
    /**
     * The report currently shown; shareReport needs it non-null, and showError binds empty data
     * into it.
     */
    BIReportData reportData;

    ActionBarMenuItem menuItem;

    private Dialog createErrorDialog(CharSequence message) {
        return new AlertDialog.Builder(this, -1)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle("错误信息")
                .setMessage(message)
                .setPositiveButton(StringResources.menu_close, new DismissDialogListener(this))
                .create();
    }


    /**
     * Saves the report view as an image and offers it to other apps through a chooser; nothing is
     * sent if saving fails or no report is loaded.
     */
    final void shareReport() {
        boolean b;
        String filename = timestampedFileName();
        Pair<String, Boolean> result = reportContainer.saveToGallery(filename, 100);
        b = (result != null && result.second);
        if (b && reportData != null) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result.first)));
            i.putExtra(Intent.EXTRA_SUBJECT, "示例移动BI");
            i.putExtra(Intent.EXTRA_TEXT, reportData.name);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(i, getTitle()));
        }
    }

    /**
     * The title is updated before the query starts, so the header matches the report being loaded.
     */
    private void showReport(BIReportData report) {
        this.reportData = report;
        updateTitle(report.name);
        queryReportData(this.reportData);
    }

    /**
     * Every item is converted to a BIReportData, but only the first is shown; with an empty list
     * nothing is queried and reportData stays null.
     */
    private void setReportList(ArrayList<ReportItem> reportList, int activateIndex) {
        ArrayList<BIReportData> reports = new ArrayList<BIReportData>();
        for (ReportItem item : reportList) {
            reports.add(BIChartDataBuilder.cloneReport(item));
        }
        reportData = null;
        if (reports.size() > 0) {
            showReport(reports.get(0));
        }
    }

    void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds names of the form sample_bi_ followed by 14 digits, year through second in local
     * time, so shares made in different seconds get different files.
     */
    private String timestampedFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(new Date());
        return String.format("sample_bi_%s", dateString);
    }

    final void renderReport(BIReportData report) {
        renderReportAsync(report);
    }


    /**
     * Shows progress and clears the old chart, then sends the report GUID, filter JSON and both
     * column names, either as a CloudBI facade query or as a cloud getbireportdata request.
     */
    private void queryReportData(BIReportData report) {
        setProgressVisible(true);
        clearReport();

        HashMap<String, String> args = new HashMap<>();
        args.put("GUID", report.guid);
        args.put("FILTERSTRING", report.getFilterJson());
        args.put("XCOLUMNNAME", report.xColName);
        args.put("YCOLUMNNAME", report.yColName);

        // The facade path replies to BIReportTableCallback and the cloud path to
        // BIReportJsonCallback.
        if (!cloudMode) {
            FacadeProtocol2 protocol = FacadeProtocol2.createForKey(targetCookie, "CloudBI", "bi.getreportdata", args);
            ProtocolSender.sendWithFacade(BIReportActivity.this,
                    targetCookie,
                    protocol,
                    new BIReportTableCallback(BIReportActivity.this));
        } else {
            RequestBuilder builder = new RequestBuilder(targetCookie);
            builder.setHandlerName("cloudfacade");
            builder.setQueryType("getbireportdata");
            builder.setArgs(args);
            builder.execute(classGuid, new BIReportJsonCallback(BIReportActivity.this));

        }
    }

    private void updateTitle(String name) {
        ActionBar actionBar = getMyActionBar();
        setActionBarTitle(actionBar, name);
    }

    private void clearReport() {
        chart = null;
        gridChart = null;
        reportContainer.clear();
    }

    /**
     * Each render shows progress and clears the container before starting a new task; results
     * arrive on the UI thread through BIReportResultListener.
     */
    private void renderReportAsync(BIReportData report) {
        setProgressVisible(true);
        clearReport();

        RenderTask task = new RenderTask(this, new BIReportResultListener(this));
        task.execute(report);
    }

    /**
     * Renders the report with its data cleared so stale results are no longer shown, then shows
     * the message in a dialog.
     */
    void showError(String message) {
        reportData.bindData(null);
        renderReport(reportData);
        createErrorDialog(message).show();
    }

    /**
     * Builds chart and grid data off the UI thread and returns them as a pair to the callback.
     */
    public static class RenderTask extends AsyncTask<BIReportData, Integer, Pair<ReportChartBase, GridData>> {

        public static interface RenderCallback {
            public void onRendered(Pair<ReportChartBase, GridData> data);
        }

        private Context context;
        private RenderCallback callback;

        public RenderTask(Context context, RenderCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Pair<ReportChartBase, GridData> doInBackground(BIReportData... params) {
            BIReportData report = params[0];
            ReportChartBase chart = null;

            // Chart type codes are "0" bar, "2" line and "3" pie; any other value, including "1",
            // leaves the chart null, so only the grid is produced.
            if (TextUtils.equals("0", report.chartType)) {
                chart = new ReportBarChart(BIChartDataBuilder.buildBarData(report), context);

            } else if (TextUtils.equals("2", report.chartType)) {
                chart = new ReportLineChart(BIChartDataBuilder.buildLineData(report), context);
            } else if (TextUtils.equals("3", report.chartType)) {
                chart = new ReportPieChart(BIChartDataBuilder.buildPieData(report), context, report.yColName);
            }

            if (chart != null) {
                chart.setDescription(report.schemeName);
            }

            // Grid data is built for every chart type, including when the chart is null.
            GridData data = BIChartDataBuilder.buildGridData(report);
            Pair<ReportChartBase, GridData> result = new Pair<>(chart, data);
            return result;
        }

        @Override
        protected void onPostExecute(Pair<ReportChartBase, GridData> result) {
            if (callback != null) {
                callback.onRendered(result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with an OK result and non-null data carries the chosen item in the
        // "report" extra.
        if (requestCode == 0 && resultCode == BIReportActivity.RESULT_OK && data != null) {
            ReportItem item = data.getParcelableExtra("report");
            showReport(BIChartDataBuilder.cloneReport(item));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        root.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root, actionBar);

        FrameLayout container = new FrameLayout(this);
        root.addView(container, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        reportContainer = new ReportContainer(this);
        container.addView(reportContainer, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        progressView = new ProgressBarCircularIndeterminate(this);
        container.addView(progressView, LayoutHelper.createFrame(48, 48, Gravity.CENTER));

        // The TARGET_COOKIE_KEY extra picks the facade key; a missing bundle or extra keeps
        // "facade_app".
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey("TARGET_COOKIE_KEY")) {
            targetCookie = args.getString("TARGET_COOKIE_KEY", "facade_app");
        } else {
            targetCookie = "facade_app";
        }
        // Cloud mode is taken from CloudConfigCache.isErpApiKey for the chosen key.
        cloudMode = CloudConfigCache.isErpApiKey(targetCookie);
        Log.e("erp_cookie", targetCookie+"=="+cloudMode);

        // One flip menu item with layout choices: chart only, table only, and vertical or
        // horizontal splits at 1:1 or 2:1 under ids 2 to 7; BIReportActivityMenuListener handles
        // the clicks.
        menuItem = actionBar.createMenu()
                .addItem(0, Drawables.ic_flip_white_24dp);

        menuItem.addSubItem(2, "只显示图形", 0);
        menuItem.addSubItem(3, "只显示表格", 0);
        menuItem.addSubItem(4, "垂直分屏 1:1", 0);
        menuItem.addSubItem(5, "垂直分屏 2:1", 0);
        menuItem.addSubItem(6, "水平分屏 1:1", 0);
        menuItem.addSubItem(7, "水平分屏 2:1", 0);

        actionBar.setActionBarMenuOnItemClick(new BIReportActivityMenuListener(this));


        setActionBarTitle(actionBar, "我的工作表");
        setProgressVisible(false);

        // Reports passed in the intent are loaded only after the layout and menu exist, because
        // showing one updates the title and the progress view.
        if (args != null && args.containsKey("reports")) {
            setReportList(
                    args.<ReportItem>getParcelableArrayList("reports"),
                    args.getInt("reports_activate_index", 0));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding facade requests registered for this context before the activity is
        // destroyed.
        FacadeClient.cancel(this);
        super.onDestroy();
    }
}
