/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 2.x, not served): one
 * slice per value of the data set, sized by its share of the total, with a hole, a translucent
 * ring, the centre text and each slice's value or percentage.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private String centerText = "";
    private float centerTextSize = 12f;
    private boolean usePercentValues;
    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    public PieChart(Context context) {
        super(context);
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    private PieDataSet set() {
        return mData.getDataSetByIndex(0);
    }

    private float total() {
        float total = 0f;
        for (Entry entry : set().getYVals()) {
            total += Math.abs(entry.getVal());
        }
        return total == 0f ? 1f : total;
    }

    /** One colour and x label per slice. */
    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (int i = 0; i < mData.getXVals().size(); i++) {
            entries.add(new Object[]{set().getColor(i), mData.getXVals().get(i)});
        }
        return entries;
    }

    private float radius(RectF content) {
        return Math.min(content.width(), content.height()) / 2f;
    }

    /** The start angle of each slice (clockwise from 3 o'clock), then the end of the last. */
    private float[] angles() {
        List<Entry> values = set().getYVals();
        float[] angles = new float[values.size() + 1];
        for (int i = 0; i < values.size(); i++) {
            angles[i + 1] = angles[i] + Math.abs(values.get(i).getVal()) / total() * 360f * phaseY;
        }
        return angles;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float r = radius(content);
        float cx = content.centerX(), cy = content.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // Slices start at 3 o'clock in this stub, unlike MPAndroidChart, whose default rotation
        // angle of 270 degrees puts the first slice at 12 o'clock; taps are also matched from 3
        // o'clock here.
        float[] angles = angles();
        float space = set().getSliceSpace();
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < angles.length - 1; i++) {
            float sweep = angles[i + 1] - angles[i];
            paint.setColor(set().getColor(i));
            canvas.drawArc(oval, angles[i] + space / 2f, Math.max(0f, sweep - space), true, paint);
        }
        paint.setColor(0x64ffffff);
        canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, paint);
        textPaint.setColor(Color.WHITE);
        float labelRadius = r * (1f + holeRadiusPercent / 100f) / 2f;
        for (int i = 0; i < angles.length - 1; i++) {
            double middle = Math.toRadians((angles[i] + angles[i + 1]) / 2f);
            float value = set().getYVals().get(i).getVal();
            String label = usePercentValues ? format.format(Math.abs(value) / total() * 100f) + " %" : format.format(value);
            canvas.drawText(label, cx + (float) Math.cos(middle) * labelRadius, cy + (float) Math.sin(middle) * labelRadius, textPaint);
        }
        if (centerText.length() > 0) {
            float size = textPaint.getTextSize();
            textPaint.setTextSize(dp(centerTextSize));
            textPaint.setColor(Color.BLACK);
            canvas.drawText(centerText, cx, cy + textPaint.getTextSize() / 3f, textPaint);
            textPaint.setTextSize(size);
        }
    }

    @Override
    protected Highlight highlightAt(RectF content, float x, float y) {
        float dx = x - content.centerX(), dy = y - content.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius(content) || distance < radius(content) * holeRadiusPercent / 100f) {
            return null;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360f) % 360f);
        float[] angles = angles();
        for (int i = 0; i < angles.length - 1; i++) {
            if (angle >= angles[i] && angle < angles[i + 1]) {
                return new Highlight(set().getYVals().get(i).getXIndex(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] markerPosition(RectF content, Highlight h) {
        float[] angles = angles();
        List<Entry> values = set().getYVals();
        int i = values.indexOf(entryFor(h));
        double middle = Math.toRadians((angles[i] + angles[i + 1]) / 2f);
        float r = radius(content) * (1f + holeRadiusPercent / 100f) / 2f;
        return new float[]{content.centerX() + (float) Math.cos(middle) * r, content.centerY() + (float) Math.sin(middle) * r};
    }
}
