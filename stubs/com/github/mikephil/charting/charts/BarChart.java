/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 2.x, not served): one
 * group of bars per x label, one bar per data set, from zero to the value, optionally over a grey
 * shadow.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow = true;

    public BarChart(Context context) {
        super(context);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public BarData getBarData() {
        return mData;
    }

    private float barWidth(RectF content) {
        return slotWidth(content) * 0.8f / Math.max(1, mData.getDataSetCount());
    }

    @Override
    protected float entryX(RectF content, int xIndex, int dataSetIndex) {
        return content.left + slotWidth(content) * (xIndex + 0.1f) + barWidth(content) * (dataSetIndex + 0.5f);
    }

    @Override
    protected void drawValues(Canvas canvas, RectF content) {
        float width = barWidth(content);
        float zero = yFor(content, 0f);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getYVals().get(j);
                float x = entryX(content, entry.getXIndex(), i);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x - width / 2, content.top, x + width / 2, content.bottom, paint);
                }
                // A selected bar is filled dark grey here, whereas MPAndroidChart draws the set's
                // highlight colour, translucent black by default, over the bar.
                paint.setColor(highlight != null && highlight.getXIndex() == entry.getXIndex() && highlight.getDataSetIndex() == i
                        ? Color.DKGRAY : set.getColor(j));
                float top = yFor(content, entry.getVal());
                canvas.drawRect(x - width / 2, Math.min(top, zero), x + width / 2, Math.max(top, zero), paint);
            }
        }
    }
}
