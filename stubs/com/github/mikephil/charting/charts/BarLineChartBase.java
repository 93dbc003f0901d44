/*
 * Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart 2.x, not
 * served): the x/y plot shared by BarChart and LineChart: one slot per x label, the value range of
 * the data (with zero) from bottom to top, grid background, grid and axis lines, axis labels and
 * borders.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private final DecimalFormat labelFormat = new DecimalFormat("###,###,##0.##");

    public BarLineChartBase(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** Dragging, scaling and pinch zoom are kept but this stand-in neither drags nor zooms. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    protected float yMin() {
        return Math.min(0f, mData.getYMin());
    }

    protected float yMax() {
        float max = Math.max(0f, mData.getYMax());
        return max == yMin() ? yMin() + 1f : max;
    }

    protected int xCount() {
        int count = mData.getXVals().size();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry entry : mData.getDataSetByIndex(i).getYVals()) {
                count = Math.max(count, entry.getXIndex() + 1);
            }
        }
        return Math.max(1, count);
    }

    protected float slotWidth(RectF content) {
        return content.width() / xCount();
    }

    protected float yFor(RectF content, float value) {
        return content.bottom - (value * phaseY - yMin()) / (yMax() - yMin()) * content.height();
    }

    /** The x position of an entry: the middle of its slot. */
    protected float entryX(RectF content, int xIndex, int dataSetIndex) {
        return content.left + slotWidth(content) * (xIndex + 0.5f);
    }

    @Override
    protected RectF contentRect() {
        RectF rect = super.contentRect();
        float labelWidth = textPaint.measureText(labelFormat.format(-Math.max(Math.abs(mData.getYMax()), Math.abs(mData.getYMin())))) + dp(6);
        if (axisLeft.isEnabled()) {
            rect.left += labelWidth;
        }
        if (axisRight.isEnabled()) {
            rect.right -= labelWidth;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                rect.bottom -= dp(14);
            } else {
                rect.top += dp(14);
            }
        }
        return rect;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        float slot = slotWidth(content);
        int step = Math.max(1, xAxis.getSpaceBetweenLabels() + 1);
        for (int i = 0; i < xCount(); i++) {
            float x = content.left + slot * (i + 0.5f);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isEnabled() && i % step == 0 && i < mData.getXVals().size()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + dp(12) : content.top - dp(4);
                canvas.drawText(String.valueOf(mData.getXVals().get(i)), x, y, textPaint);
            }
        }
        drawYAxis(canvas, content, axisLeft, true);
        drawYAxis(canvas, content, axisRight, false);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        canvas.save();
        canvas.clipRect(content.left, content.top, content.left + content.width() * phaseX, content.bottom);
        drawValues(canvas, content);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from yMin to yMax, so their values need not be round,
            // whereas MPAndroidChart steps its labels by a rounded interval.
            float value = yMin() + (yMax() - yMin()) * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(labelFormat.format(value), left ? content.left - dp(3) : content.right + dp(3), y + dp(3), textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    protected abstract void drawValues(Canvas canvas, RectF content);

    @Override
    protected Highlight highlightAt(RectF content, float x, float y) {
        if (!content.contains(x, y)) {
            return null;
        }
        int xIndex = (int) ((x - content.left) / slotWidth(content));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry entry = mData.getDataSetByIndex(i).getEntryForXIndex(xIndex);
            if (entry != null) {
                float distance = Math.abs(entryX(content, xIndex, i) - x) + Math.abs(yFor(content, entry.getVal()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(xIndex, i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] markerPosition(RectF content, Highlight h) {
        return new float[]{entryX(content, h.getXIndex(), h.getDataSetIndex()), yFor(content, entryFor(h).getVal())};
    }
}
