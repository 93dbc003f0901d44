/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 2.x, not served): one
 * line per data set through its values, with a circle at each value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawValues(Canvas canvas, RectF content) {
        // No value labels are drawn in this stub, unlike MPAndroidChart, where data sets draw
        // values by default and each entry's value is written above its point.
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            Entry previous = null;
            for (Entry entry : set.getYVals()) {
                if (previous != null) {
                    canvas.drawLine(entryX(content, previous.getXIndex(), i), yFor(content, previous.getVal()),
                            entryX(content, entry.getXIndex(), i), yFor(content, entry.getVal()), paint);
                }
                previous = entry;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry entry : set.getYVals()) {
                canvas.drawCircle(entryX(content, entry.getXIndex(), i), yFor(content, entry.getVal()), dp(set.getCircleSize()), paint);
            }
        }
    }
}
