package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal progress bar: the filled part in the bar colour over a faint track of the same
 * colour. The bar colour is set with setBackgroundColor.
 */
public class ProgressBarDeterminate extends View {

    private final Paint paint = new Paint();
    private int color = 0xff1e88e5;
    private int min = 0;
    private int max = 100;
    private int progress = 0;

    public ProgressBarDeterminate(Context context) {
        super(context);
    }

    public ProgressBarDeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped when set: with 0..100, 150 becomes 100. Changing min or max later does not
        // re-clamp the stored value.
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a thin bar: its minimum height unless the layout gives an exact one
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track keeps the RGB and sets alpha to 0x40, so 0xff1e88e5 becomes 0x401e88e5.
        paint.setColor((color & 0x00ffffff) | 0x40000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // When max is not above min, only the track is drawn and no division by zero happens. On a
        // 400 px bar, 30 of 0..100 fills 120 px.
        if (max > min) {
            paint.setColor(color);
            canvas.drawRect(0, 0, getWidth() * (float) (progress - min) / (max - min), getHeight(), paint);
        }
    }
}
