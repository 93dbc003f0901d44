/*
 * Shows one line chart from the MPAndroidChart library inside a frame with a rounded background,
 * and fills it from a LineChartData. The chart is built and styled once in initChart, reached from
 * every constructor: gestures other than touch are off, the right axis is hidden, the description
 * is empty, and X labels sit at the bottom. setData maps values to points by list index, puts them
 * in a single data set named by the unit, and replaces the chart's data together with the labels
 * before refreshing.
 */
package com.welritor.erp.library.chart.multitype.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.chart.series.LineChartData;

import java.util.ArrayList;
import java.util.List;

public class LineChartCell extends FrameLayout {

    /**
     * Set in initChart from every constructor, so setData never sees it unset.
     */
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

    /**
     * Must run before setData. Drag, scale and pinch are disabled, so the view only reacts to
     * touches. Both the description text and its colour are blanked.
     */
    private void initChart(Context context) {
        setBackgroundResource(Drawables.corner_background);
        chart = new LineChart(context);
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
        chart.setDescriptionColor(Color.parseColor("#00000000"));
        chart.setDrawBorders(false);
        chart.setDescription("");
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        // Asks the chart to animate values along the Y axis over 1000 ms.
        chart.animateY(1000);
        // Full parent width, fixed height 360 and a margin of 8 per side, as passed to
        // LayoutHelper.createFrame.
        ViewGroup.LayoutParams lp = LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 360,
                Gravity.START, 8, 8, 8, 8);
        addView(chart, lp);
    }

    public void setData(LineChartData chartData) {
        List<Entry> values = new ArrayList<>();
        // The index i is the x position and must match the position of its label. Values [1, 4]
        // become points (1, 0) and (4, 1). Null elements cannot be unboxed.
        for (int i = 0; i < chartData.values.size(); i++) {
            Float val = chartData.values.get(i);
            Entry entry = new Entry(val, i);
            values.add(entry);
        }
        // The unit text becomes the data set's legend label.
        LineDataSet dataSet = new LineDataSet(values, chartData.unit);
        // A new LineData is built on every call so the labels always match the current values.
        LineData lineData = new LineData(chartData.labels, dataSet);
        chart.setData(lineData);
        // Cached min and max are recomputed before the chart rebuilds its axes, and invalidate()
        // then triggers the redraw.
        LineData _lineData = chart.getData();
        _lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
