/*
 * Abstract base View for a scrollable table that sends all touch input through a GestureDetector
 * and keeps its scroll offsets clamped. The constructor creates the detector and a Handler,
 * converts the dp-valued size fields to pixels using screen density, then builds paints from those
 * scaled sizes. onScroll is the only gesture that changes state: it adds drag distances to scrollX
 * and scrollY, clamps them to 0..maxScrollX and 0..maxScrollY, and redraws. No onDraw is defined
 * here, and scrollEnabled starts false, so subclasses must draw the content, set row counts and
 * maximum offsets, and enable scrolling.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welritor.erp.library.helper.LogUtils;

public abstract class DataBase extends View implements GestureDetector.OnGestureListener {
    GestureDetector gestureDetector;
    Handler handler;
    //画笔
    Paint textPaint;
    Paint secondaryTextPaint;
    Paint tertiaryTextPaint;
    Paint gridPaint;
    Paint backgroundPaint;
    Paint highlightPaint;
    Paint borderPaint;

    /**
     * Scroll offsets in pixels. onScroll keeps them within 0 to maxScrollX and 0 to maxScrollY.
     */
    float scrollX = 0;
    float scrollY = 0;
    float maxScrollX = 0;
    float maxScrollY = 0;
    int columnCount = 0;
    int rowCount = 0;
    float cellMinWidth = 0;
    float touchStartX = 0;
    float touchStartY = 0;
    float flingVelocityX = 0;
    float flingVelocityY = 0;
    float minScrollX = 0;
    float minScrollY = 0;
    float scrollDelta = 0;

    /**
     * These sizes are dp values until initDimensions multiplies them by density. A second call
     * would scale them again.
     */
    float textSize = 16;
    float maxColumnWidth = 300;
    float strokeWidth = 1;
    float cellPadding = 8;
    float cellPaddingX = 8;
    float cellPaddingY = 8;
    float cellSpacing = 8;

    /**
     * Screen density, set once in initDimensions.
     */
    public float density = 0.0f;
    float minWidth = 8.0f;
    float minHeight = 8.0f;

    int touchedRow = 0;
    boolean scrolling = false;
    boolean flinging = false;
    /**
     * While false, onScroll changes nothing and does not redraw.
     */
    boolean scrollEnabled = false;
    boolean horizontalScrollEnabled = true;
    boolean verticalScrollEnabled = true;

    public DataBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here. initDimensions scales textSize and strokeWidth before the paints
        // copy them.
        initGestureDetector();
        initDimensions();
        initPaints();
    }

    /**
     * Makes the view focusable and registers this view as the detector's gesture listener.
     */
    private void initGestureDetector() {
        this.setFocusable(true);
        this.gestureDetector = new GestureDetector(this.getContext(), this);
        this.handler = new Handler();
    }

    /**
     * The three text paints start out identical, and the grid and border paints share the
     * already-scaled strokeWidth.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.textSize);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        secondaryTextPaint = new Paint();
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setTextSize(this.textSize);
        secondaryTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        tertiaryTextPaint = new Paint();
        tertiaryTextPaint.setAntiAlias(true);
        tertiaryTextPaint.setTextSize(this.textSize);
        tertiaryTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(this.strokeWidth);
        gridPaint.setColor(Color.LTGRAY);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.strokeWidth);
        borderPaint.setAntiAlias(true);
    }

    /**
     * Example at density 2.0: textSize goes from 16 to 32, strokeWidth from 1 to 2, and
     * maxColumnWidth from 300 to 600 pixels.
     */
    private void initDimensions() {
        this.density = getResources().getDisplayMetrics().density;
        this.cellPadding = this.cellPadding * this.density;
        this.cellPaddingX = this.cellSpacing * this.density;
        this.cellPaddingY = this.cellPaddingY * this.density;
        this.cellSpacing = this.cellSpacing * this.density;
        this.strokeWidth = this.strokeWidth * this.density;
        this.textSize = this.textSize * this.density;
        this.maxColumnWidth = this.maxColumnWidth * this.density;
        this.minWidth = this.minWidth * this.density;
        this.minHeight = this.minHeight * this.density;
    }

    /**
     * Returning true claims the gesture at ACTION_DOWN, so the view keeps receiving the moves that
     * produce onScroll.
     */
    public boolean onDown(MotionEvent event) {
        return true;
    }

    /**
     * Flings are ignored, so scrolling stops when the finger lifts.
     */
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent event) {

    }

    /**
     * Takes each spec's size whatever its mode, so wrap_content fills all the space the parent
     * offers.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.logVerbose("onMeasure", "onMeasure paramInt1:" + widthMeasureSpec + "#paramInt2:" + heightMeasureSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * distanceX and distanceY are the previous position minus the current one, so dragging the
     * finger left or up raises scrollX or scrollY. Example: scrollX 10, maxScrollX 200 and
     * distanceX -30 give -20, which is clamped to 0.
     */
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        LogUtils.logVerbose("DataBase", "onScroll");
        // Scroll both vertically and horizontally if possible
        this.scrolling = true;
        // scrolling was just set to true, so in practice only scrollEnabled decides whether the
        // drag applies.
        if ((this.scrollEnabled) && (this.scrolling)) {
            // Horizontal scrolling
            if (this.horizontalScrollEnabled) {
                this.scrollX += distanceX;

                // Bound right and left (scrollX = 0)
                if (this.scrollX < 0 || this.scrollX > this.maxScrollX) {
                    if (this.scrollX < 0) {
                        this.scrollX = 0;
                    } else {
                        this.scrollX = this.maxScrollX;
                    }
                }
            }

            // Vertical scrolling
            if (this.verticalScrollEnabled) {
                // Vertical movement applies only when there is at least one row.
                if (this.rowCount > 0) {
                    this.scrollY += distanceY;

                    // Bound top and bottom (scrollY = 0)
                    if (this.scrollY < 0 || this.scrollY > this.maxScrollY) {
                        if (this.scrollY < 0) {
                            this.scrollY = 0;
                        } else {
                            this.scrollY = this.maxScrollY;
                        }
                    }
                }
            }

            if ((this.horizontalScrollEnabled) || (this.verticalScrollEnabled)) {
                this.invalidate();
            }
        }
        // Returns true even when scrolling is disabled, so the gesture is still consumed.
        return true;
    }

    public void onShowPress(MotionEvent event) {

    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Every touch event goes through the detector, and its result decides whether this view keeps
     * the event stream.
     */
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logVerbose("onTouchEvent", "run onTouchEvent");
        boolean handled = gestureDetector.onTouchEvent(event);
        LogUtils.logVerbose("onTouchEvent", "result:" + handled);
        return handled;
    }
}
