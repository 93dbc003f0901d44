/*
 * Replaces a range of text with that same text inside a rounded box. getSize reserves the text
 * width plus dp(8) of padding, and draw recomputes the same width so the box matches the reserved
 * space. The text starts dp(4) in, which leaves equal padding on both sides.
 */
package com.welritor.android.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.welritor.android.AndroidUtilities;

/**
 * Draws its text in a rounded box: a box filled with the fill colour (FILL) or outlined in it
 * (BORDER), the text in the text colour.
 */
public class CustomTextSpan extends ReplacementSpan {

    public enum BackgroundStyle {
        FILL, BORDER
    }

    private final int textColor;
    private final int fillColor;
    private final BackgroundStyle style;

    public CustomTextSpan(int textColor, int fillColor, BackgroundStyle style) {
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.style = style;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds dp(4) of padding on each side. For example, text measuring 40.4 px at density 2
        // rounds to 40, plus 16, so 56 px are reserved.
        return Math.round(paint.measureText(text, start, end)) + AndroidUtilities.dp(8);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + AndroidUtilities.dp(8);
        // Inset by 1 px on every side so a stroked border is not clipped at the span's edges.
        RectF rect = new RectF(x + 1, top + 1, x + width - 1, bottom - 1);
        // The paint is shared with the rest of the line, so its colour and style are saved here
        // and restored after drawing.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(fillColor);
        paint.setStyle(style == BackgroundStyle.FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(3), AndroidUtilities.dp(3), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + AndroidUtilities.dp(4), y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
