/*
 * Shows one bar chart from the MPAndroidChart library inside a frame with a rounded background,
 * and fills it from a BarChartData. Every constructor ends in initChart, which builds and styles
 * the chart once and adds it as the only child, so setData can rely on the chart field. setData
 * turns the value list into bars placed by list index, wraps them in a single data set named by
 * the unit, and installs them with the label list before the chart is refreshed.
 */
package com.welritor.erp.library.chart.multitype.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.chart.series.BarChartData;

import java.util.ArrayList;
import java.util.List;

public class BarChartCell extends FrameLayout {

    /**
     * Created in initChart, which every constructor calls, so it is non-null by the time setData
     * runs.
     */
    private BarChart chart;

    public BarChartCell(Context context) {
        super(context);
        initChart(context);
    }

    public BarChartCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    public BarChartCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    /**
     * Runs after super() in each constructor. Touch stays on while drag, scale and pinch are off,
     * so the chart cannot be panned or zoomed. The right Y axis is hidden and X labels sit at the
     * bottom without vertical grid lines.
     */
    private void initChart(Context context) {
        setBackgroundResource(Drawables.corner_background);
        chart = new BarChart(context);
        chart.setNoDataTextDescription("暂无数据");
        chart.setDrawGridBackground(false);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.parseColor("#01000000"));
        chart.setGridBackgroundColor(Color.parseColor("#00000000"));
        chart.setBorderColor(Color.parseColor("#00000000"));
        // A transparent description colour hides the chart's description text without changing the
        // text itself.
        chart.setDescriptionColor(Color.parseColor("#00000000"));
        chart.setDrawBorders(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        // Asks the chart to animate values along the Y axis over 1000 ms.
        chart.animateY(1000);
        // The chart fills the parent's width at a fixed height of 360, with a margin of 8 on every
        // side, as passed to LayoutHelper.createFrame.
        ViewGroup.LayoutParams lp = LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 360,
                Gravity.START, 8, 8, 8, 8);
        addView(chart, lp);
    }

    public void setData(BarChartData chartData) {
        List<BarEntry> values = new ArrayList<>();
        // Each value's list index becomes its x index, which pairs it with the label at the same
        // position. For example, values [3.5, 7] give entries (3.5, 0) and (7, 1). Every element
        // is unboxed to float, so none may be null.
        for (int i = 0; i < chartData.values.size(); i++) {
            Float val = chartData.values.get(i);
            BarEntry entry = new BarEntry(val, i);
            values.add(entry);
        }
        // The unit string is the data set's label, which the chart uses in its legend.
        BarDataSet dataSet = new BarDataSet(values, chartData.unit);
        BarData barData = chart.getBarData();
        // The first call creates BarData together with the labels. Later calls build a new BarData
        // with the labels passed in, so the labels always match the current values.
        if (barData == null) {
            barData = new BarData(chartData.labels, dataSet);
            chart.setData(barData);
        } else {
            barData = new BarData(chartData.labels, dataSet);
            chart.setData(barData);
        }
        // The data recomputes its cached min and max, the chart recomputes its axes from them, and
        // invalidate() schedules the redraw. Without these calls the chart can keep drawing the
        // old ranges.
        BarData _barData = chart.getData();
        _barData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
