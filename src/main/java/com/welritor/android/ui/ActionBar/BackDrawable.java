/*
 * Paints the back button of an action bar as white, round-capped strokes dp(2) wide, centred in
 * the bounds. It draws three strokes that form a left-pointing arrow, or two crossing diagonals
 * when closeStyle is set. The shape is fixed at construction; only alpha and colour filter can
 * change later, and both go to the one shared paint.
 */
package com.welritor.android.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welritor.android.AndroidUtilities;

/**
 * The back button image of an action bar, drawn in white: a left arrow, or a cross when made with
 * closeStyle true.
 */
public class BackDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean closeStyle;

    public BackDrawable(boolean closeStyle) {
        this.closeStyle = closeStyle;
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Each stroke reaches at most dp(8) either side of the centre, so the figure fills a
        // dp(16) square inside the dp(24) intrinsic size.
        float half = AndroidUtilities.dp(8);
        if (closeStyle) {
            canvas.drawLine(cx - half, cy - half, cx + half, cy + half, paint);
            canvas.drawLine(cx - half, cy + half, cx + half, cy - half, paint);
        } else {
            // The arrow is a horizontal shaft across the full width, then two shorter strokes from
            // its left tip going up-right and down-right to form the head.
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx - half, cy, cx, cy - half, paint);
            canvas.drawLine(cx - half, cy, cx, cy + half, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }
}
