/*
 * Draws a scan overlay sized from the view itself on every onDraw: a square frame centred in the
 * view, dimmed areas around it, a border and a laser bar. The result points of a read code come
 * from the camera screen. They are scaled from preview size to view size and drawn as dots until
 * new points arrive.
 */
package com.welritor.extend.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * Drawn over the camera preview: the dimmed surroundings of the scan frame, its border, a laser
 * line across the middle, and the points of the last code read.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int laserColor = 0xffcc0000;
    private int resultPointColor = 0xc0ffbd21;
    private int borderColor = 0xffffffff;
    private ResultPoint[] resultPoints;
    private int previewWidth;
    private int previewHeight;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
        invalidate();
    }

    public void setResultPointColor(int resultPointColor) {
        this.resultPointColor = resultPointColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Points are in preview coordinates of the given size.
     */
    void setResultPoints(ResultPoint[] points, int previewWidth, int previewHeight) {
        this.resultPoints = points;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080 by 1920 view gives a square of 1080*5/8 = 675 pixels, spanning 202 to
        // 877 across and 622 to 1297 down.
        int size = Math.min(width, height) * 5 / 8;
        frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Four rectangles cover the areas above, left of, right of and below the frame, so the
        // frame itself stays undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(borderColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(laserColor);
        int middle = frame.centerY();
        // The bar is 4 pixels tall, centred vertically, and inset 4 pixels from each side so it
        // stays inside the border.
        canvas.drawRect(frame.left + 4, middle - 2, frame.right - 4, middle + 2, paint);

        // Points are drawn only once a preview size above zero has been given, which also keeps
        // the scaling below from dividing by zero.
        if (resultPoints != null && previewWidth > 0 && previewHeight > 0) {
            paint.setColor(resultPointColor);
            for (ResultPoint point : resultPoints) {
                if (point != null) {
                    // Each axis is scaled on its own. A point at x 320 in a preview 640 wide lands
                    // in the middle of the view's width.
                    canvas.drawCircle(point.getX() * width / previewWidth, point.getY() * height / previewHeight, 6, paint);
                }
            }
        }
    }
}
