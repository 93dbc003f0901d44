/*
 * Base for the report charts: holds the chart data and an optional description, which must be set
 * before createChart because subclasses read it while building the view.
 */
package com.welritor.erp.library.bi.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;

public abstract class ReportChartBase {
    protected ChartData data;
    protected String description;

    public ReportChartBase(ChartData chartData) {
        data = chartData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public abstract Chart createChart(Context context);
}
