/*
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart 2.x, not served): a view
 * that keeps its ChartData and draws it plainly (subclasses draw bars, lines or slices), with a
 * legend, the description, a "no data" text, a grow-in animation and tap-to-select with a marker
 * view.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String description = "Description";
    private int descriptionColor = Color.BLACK;
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        super(context);
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.BLACK);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMarkerView(MarkerView view) {
        markerView = view;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(true, durationMillisX);
        animatePhase(false, durationMillisY);
    }

    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean x, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    private boolean isEmpty() {
        return mData == null || mData.getYValCount() == 0;
    }

    /** The colour and label of each legend entry. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            entries.add(new Object[]{set.getColor(0), set.getLabel()});
        }
        return entries;
    }

    /** The area left for the data once legend and description have their room. */
    protected RectF contentRect() {
        RectF rect = new RectF(dp(8), dp(8), getWidth() - dp(8), getHeight() - dp(8));
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float widest = 0;
            for (Object[] entry : legendEntries()) {
                widest = Math.max(widest, textPaint.measureText(String.valueOf(entry[1])));
            }
            rect.right -= widest + dp(20);
        } else {
            rect.bottom -= dp(20);
        }
        if (description.length() > 0) {
            rect.bottom -= dp(14);
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(14), textPaint);
            }
            return;
        }
        RectF content = contentRect();
        drawData(canvas, content);
        drawLegend(canvas, content);
        if (description.length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(descriptionColor);
            canvas.drawText(description, getWidth() - dp(8), getHeight() - dp(8), textPaint);
        }
        if (highlight != null && markerView != null && entryFor(highlight) != null) {
            float[] pos = markerPosition(content, highlight);
            markerView.refreshContent(entryFor(highlight), highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(pos[0] + markerView.getXOffset(), pos[1] + markerView.getYOffset());
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLegend(Canvas canvas, RectF content) {
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float x = right ? content.right + dp(8) : content.left;
        float y = right ? content.top + dp(10) : content.bottom + dp(18);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        for (Object[] entry : legendEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) entry[0]);
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            String label = String.valueOf(entry[1]);
            canvas.drawText(label, x + dp(11), y, textPaint);
            if (right) {
                y += dp(14);
            } else {
                x += textPaint.measureText(label) + dp(20);
            }
        }
    }

    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        return mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
    }

    protected abstract void drawData(Canvas canvas, RectF content);

    /** The entry under a tap, or null. */
    protected abstract Highlight highlightAt(RectF content, float x, float y);

    /** Where the marker of a selected entry is anchored. */
    protected abstract float[] markerPosition(RectF content, Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP selects here, even one that ends a drag, and a tap on the entry already
        // selected keeps it; MPAndroidChart selects on a single tap, and a second tap on the same
        // entry clears the selection.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = highlightAt(contentRect(), event.getX(), event.getY());
            Entry entry = h == null ? null : entryFor(h);
            highlight = entry == null ? null : h;
            if (selectionListener != null) {
                if (highlight == null) {
                    selectionListener.onNothingSelected();
                } else {
                    selectionListener.onValueSelected(entry, h.getDataSetIndex(), h);
                }
            }
            invalidate();
        }
        return true;
    }
}
