/*
 * Hosts one LineChart from the charting library inside a ChartCell frame, so callers reach it like
 * the other chart cells, through getChart. Every constructor ends with the same chart setup.
 */
package com.welritor.erp.library.bi.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.welritor.android.ui.Components.LayoutHelper;

public class LineChartCell extends ChartCell<LineChart> {

    private LineChart chart;

    public LineChartCell(Context context) {
        super(context);
        initChart(context);
    }

    public LineChartCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public LineChartCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    @Override
    public LineChart getChart() {
        return chart;
    }

    /**
     * Runs after the superclass constructor and adds the new chart as a centered child that fills
     * the whole cell.
     */
    private void initChart(Context context) {
        chart = new LineChart(context);
        addView(chart, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
