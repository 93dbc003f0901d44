/*
 * Puts a finished render on screen. It hides the progress indicator, then clears the old chart and
 * grid references. If a chart was built, it goes in the left pane with a selection listener and
 * fills its parent. A grid view is always built from the GridData and placed in the right pane.
 * With a chart, the menu item is shown and only the chart side is visible; without one, the menu
 * item is hidden and only the table is visible.
 */
package com.welritor.erp.library.bi;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.erp.library.bi.chart.ReportChartBase;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.charts.GridStyle;
import com.welritor.extend.chart.data.GridData;

class BIReportResultListener implements BIReportActivity.RenderTask.RenderCallback {
    final BIReportActivity activity;

    BIReportResultListener(BIReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRendered(Pair<ReportChartBase, GridData> data) {
        activity.setProgressVisible(false);

        ReportChartBase reportChart = data.first;
        GridData gridData = data.second;

        // References are reset first, so a render without a chart leaves activity.chart null
        // instead of pointing at the old view.
        activity.chart = null;
        activity.gridChart = null;

        // Set when no chart exists; it later decides which pane is shown and whether the menu item
        // is visible.
        boolean flag = false;
        if (reportChart == null) {
            flag = true;
        } else {
            activity.chart = reportChart.createChart(activity.getApplicationContext());
            activity.chart.setOnChartValueSelectedListener(new BIChartSelectionListener(BIReportResultListener.this));
            activity.chart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.reportContainer.setLeftView(activity.chart);
        }

        GridChart mTable = new GridChart(activity);
        mTable.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTable.setGridStyle(new GridStyle.DefaultBuilder().build());
        activity.reportContainer.setRightView(mTable);
        mTable.setData(gridData);
        activity.gridChart = mTable;
        if (flag) {
            activity.menuItem.setVisibility(View.GONE);
            activity.reportContainer.onlyShowRight();
        } else {
            activity.menuItem.setVisibility(View.VISIBLE);
            activity.reportContainer.onlyShowLeft();
        }
    }
}
