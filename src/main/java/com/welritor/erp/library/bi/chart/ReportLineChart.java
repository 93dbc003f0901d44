/*
 * Builds an MPAndroidChart line chart from ChartData that must be LineData. Each createChart call
 * returns a new view with x labels at the bottom, a marker view, and left and right y axes of five
 * labels each, with grid lines drawn only from the left axis.
 */
package com.welritor.erp.library.bi.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.bi.components.MyMarkerView;

public class ReportLineChart extends ReportChartBase {
    /**
     * The context argument is unused; createChart receives its own.
     */
    @SuppressWarnings("unused")
    public ReportLineChart(ChartData chartData, Context context) {
        super(chartData);
    }

    @Override
    public Chart createChart(Context context) {
        LineChart chart = new LineChart(context);
        chart.setMarkerView(new MyMarkerView(context, LayoutIds.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);

        chart.setData((LineData) data);
        // Animates both axes over 1000 ms each.
        chart.animateXY(1000, 1000);
        return chart;
    }

}
