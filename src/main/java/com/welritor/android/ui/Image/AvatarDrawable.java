/*
 * Draws a filled circle, sized to the shorter side of the bounds, in a palette colour or a given
 * colour, with an optional white initial centred on it. setInfo takes the initial from a name and,
 * in its id form, also picks the colour from the id. Every setter invalidates the drawable so the
 * change is redrawn.
 */
package com.welritor.android.ui.Image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.welritor.android.AndroidUtilities;

/**
 * Stand-in picture for a person without a photo: a coloured circle with the first letter of the
 * name in white (smaller letter in the small style).
 */
public class AvatarDrawable extends Drawable {

    /**
     * The palette is indexed by the absolute id modulo its length; for example, id -9 gives 9 % 7
     * = 2, the third colour.
     */
    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private int color = COLORS[0];
    private boolean smallStyle;

    public AvatarDrawable() {
        textPaint.setColor(0xffffffff);
    }

    public void setInfo(int id, String name) {
        color = COLORS[Math.abs(id) % COLORS.length];
        setInfo(name);
    }

    public void setInfo(String name) {
        // Null, empty or blank names give no letter. Otherwise the first character after trimming
        // is used, upper-cased, so " x-ray" gives "X".
        letter = TextUtils.isEmpty(name) ? "" : name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
        invalidateSelf();
    }

    public void setColor(int value) {
        color = value;
        invalidateSelf();
    }

    public void setSmallStyle(boolean value) {
        smallStyle = value;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        paint.setColor(color);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, paint);
        if (letter.length() > 0) {
            // The text size is chosen at draw time because smallStyle may change between draws:
            // dp(14) in the small style, dp(20) otherwise.
            textPaint.setTextSize(AndroidUtilities.dp(smallStyle ? 14 : 20));
            float width = textPaint.measureText(letter);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the glyph's vertical middle on the
            // centre. Ascent is negative, so ascent -30 and descent 8 place the baseline 11 px
            // below the centre.
            canvas.drawText(letter, bounds.exactCenterX() - width / 2, bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter tints only the circle; the letter keeps its white.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
