/*
 * Builds an MPAndroidChart bar chart from the given ChartData, which must be BarData or the cast
 * in setData fails. Each createChart call makes a new view with x labels at the bottom, no grid
 * background, bars without shadow, and a marker view for touched values.
 */
package com.welritor.erp.library.bi.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.bi.components.MyMarkerView;

public class ReportBarChart extends ReportChartBase {
    /**
     * The context argument is not used; the chart gets its context in createChart.
     */
    @SuppressWarnings("unused")
    public ReportBarChart(ChartData chartData, Context context) {
        super(chartData);
    }

    @Override
    public Chart createChart(Context context) {
        BarChart chart = new BarChart(context);
        chart.setMarkerView(new MyMarkerView(context, LayoutIds.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = chart.getAxisLeft();
        // Five y labels, not forced to an exact count.
        leftAxis.setLabelCount(5, false);

        chart.setData((BarData) data);
        chart.animateXY(1000, 1000);
        return chart;
    }
}
