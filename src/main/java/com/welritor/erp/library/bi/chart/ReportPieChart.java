/*
 * Builds an MPAndroidChart pie chart, drawn as a ring, from ChartData that must be PieData, with
 * optional center text and the legend to the right. Each createChart call makes a new view.
 */
package com.welritor.erp.library.bi.chart;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.bi.components.MyMarkerView;

public class ReportPieChart extends ReportChartBase {
    private String centerText;

    public ReportPieChart(ChartData chartData, Context context, String centerText) {
        super(chartData);
        this.centerText = centerText;
    }

    @Override
    public Chart createChart(Context context) {
        PieChart chart = new PieChart(context);
        chart.setMarkerView(new MyMarkerView(context, LayoutIds.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        chart.setDescription(description);
        // The hole takes 60 percent of the radius, with a translucent ring out to 65 percent.
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(65f);
        if (!TextUtils.isEmpty(centerText)) {
            chart.setCenterText(centerText);
        }
        chart.setCenterTextSize(18);
        // Slices show percentages of the total rather than raw values.
        chart.setUsePercentValues(true);

        chart.setData((PieData) data);

        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        chart.animateXY(1000, 1000);
        return chart;
    }

}
