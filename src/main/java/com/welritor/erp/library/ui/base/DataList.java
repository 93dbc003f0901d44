/*
 * Draws a scrollable two-column key/value table on a custom View, taking row strings from a
 * DataAdapter. The constructor builds the paints and derives rowHeight from font metrics plus
 * vertical padding. setAdapter resets scroll and selection state, starts a DataLoadTask thread and
 * requests a redraw. onDraw paints a rounded white card, then row stripes of alternating color
 * clipped inside the corners. Column 0 sits at its left padding, and column 1 is offset by
 * columnWidths[0] and shortened to maxColumnWidth. Touches go through a GestureDetector whose
 * onScroll moves scrollX and scrollY within the limits that onDraw last computed.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welritor.erp.library.helper.LogUtils;

public class DataList extends View implements GestureDetector.OnGestureListener {

    GestureDetector gestureDetector;
    Handler uiHandler;


    private float scrollStartX = 0;
    private int selectedIndex = -1;
    private int pressedIndex = -1;
    /**
     * Content offsets in pixels. onDraw subtracts them from the drawing origin, and onScroll
     * clamps them to the range 0 to maxScrollX (or maxScrollY).
     */
    float scrollX = 0;
    float scrollY = 0;
    /**
     * Recomputed on every onDraw that has rows. onScroll reads the values from the last such draw,
     * so before that draw they are 0 and pin scrolling at 0.
     */
    float maxScrollX = 0;

    float maxScrollY = 0;

    int spareCount = 0;
    /**
     * Feeds the vertical content height rowHeight * (extraRows + 2); vertical scrolling is only
     * allowed while this is positive.
     */
    int extraRows = 0;

    /**
     * Set by setClipBounds on each draw and used as the clip rectangle for the rows.
     */
    float clipLeft = 0;
    float clipRight = 0;
    float clipTop = 0;
    float clipBottom = 0;
    float downX = 0;
    float downY = 0;
    float lastX = 0;
    float lastY = 0;
	
	Paint keyPaint;
	Paint valuePaint;
    Paint headerPaint;
    Paint gridPaint;
    Paint fillPaint;
    Paint backgroundPaint;
    Paint borderPaint;

	/**
	 * Paint.setTextSize takes pixels, so this value is used as raw pixels.
	 */
	float textSize = 16;
	/**
	 * Caps measured cell widths and decides when ellipsize shortens a value.
	 */
	float maxColumnWidth = 300;
	float strokeWidth = 1;

    /**
     * Full row height, as font height plus top and bottom padding; set once in the constructor.
     */
    float rowHeight = 0;
	float cellPaddingTop = 8;
	float cellPaddingBottom = 8;
	float cellPaddingLeft = 8;
	float cellPaddingRight = 8;
    public float density = 0;
	float cornerRadiusX = 8;
	float cornerRadiusY = 8;

    int rowCount = 0;

    /**
     * onDraw reads entries 0 and 1, so this must hold at least two widths whenever the adapter has
     * rows.
     */
    float[] columnWidths;

    DataAdapter adapter;

    boolean hasScrolled = false;
    /**
     * setAdapter sets these two flags; onScroll moves content only while adapterEmpty is true.
     */
    boolean adapterLoading = false;
    boolean adapterEmpty = false;
    boolean canScrollX = true;
    boolean canScrollY = true;

    public DataList(Context context,AttributeSet attrs) {
        super(context,attrs);
		density = getResources().getDisplayMetrics().density;
        setFocusable(true);
        initGestureAndHandler();
        initPaints();

		// Takes the taller of the key and value paints. Example: ascent -15 and descent 4 give
		// ceil(19) + 8 + 8 = 35.
		rowHeight = Math.max(measureRowHeight(valuePaint), measureRowHeight(keyPaint));
    }

    private void initGestureAndHandler() {
        gestureDetector = new GestureDetector(getContext(), this);
        uiHandler = new Handler();
    }
	
	private void initPaints() {
		keyPaint = new Paint();
        keyPaint.setAntiAlias(true);
        keyPaint.setTextSize(textSize);
        keyPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
				
		valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(textSize);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        
        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setTextSize(textSize);
        headerPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setColor(0xffCCCCCC);
        
		fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
		
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
	}

    /**
     * For each column, keeps the widest cell across all rows by passing the running width back in
     * as measureCellWidth's minimum. Each width is capped at maxColumnWidth, and an adapter with
     * no rows gives all zeros. Every row must have at least getColumnCount() entries.
     */
    final float[] measureColumnWidths() {
        int columnCount = this.adapter.getColumnCount();
        int rowCount = this.adapter.getRowCount();

        float[] measuredWidths = new float[columnCount];

        for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            String[] rowValues = this.adapter.getRow(rowIndex);
            for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
                measuredWidths[columnIndex] = measureCellWidth(valuePaint, rowValues[columnIndex], measuredWidths[columnIndex]);
            }
        }

        return measuredWidths;
    }
		
    public float measureRowHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();

        return (float) (cellPaddingTop + cellPaddingBottom + Math.ceil(metrics.descent - metrics.ascent));
    }

    public float measureCellWidth(Paint paint, String text, float minWidth) {
        // A null cell measures 0, so the running minimum wins. Example: text 120 plus padding 16
        // gives 136, which is under the cap of 300, so a minWidth of 150 makes the result 150.
        float width = text == null ? 0.0f : paint.measureText(text, 0, text.length()) + cellPaddingLeft + cellPaddingRight;
        width = Math.min(width, maxColumnWidth);
        width = Math.max(width, minWidth);
        return width;
    }

	/**
	 * Returns the text unchanged when the text plus padding fits in maxColumnWidth. Otherwise
	 * breakText counts how many leading characters fit in maxColumnWidth minus the padding (284 px
	 * by default), and "..." is added after them. The text must not be null, and if breakText fits
	 * no characters the whole text comes back.
	 */
	public String ellipsize(Paint paint, String text) {
		float width = paint.measureText(text, 0, text.length()) + cellPaddingLeft + cellPaddingRight;

        int size = 0;
        if (width > maxColumnWidth) {
            size = paint.breakText(text, true, maxColumnWidth - cellPaddingLeft - cellPaddingRight, null);
        }
        return size == 0 ? text : (text.substring(0, size) + "...");
	}

    /**
     * Insets the top and bottom by the corner radii, so row stripes stop short of the rounded
     * corners of the card.
     */
    protected void setClipBounds(float left, float right, float top, float bottom) {
        clipLeft = left;
        clipRight = right;
        clipTop = top + cornerRadiusX;
        clipBottom = bottom - cornerRadiusY;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
	
	@Override
	public void onDraw(android.graphics.Canvas canvas) {

		LogUtils.logDebug("DataList", "onDraw ==> start");
	
		// The clip is rebuilt from the current canvas size on each frame.
		setClipBounds(0, canvas.getWidth(), 0, canvas.getHeight());
        canvas.drawColor(Color.TRANSPARENT);
		
		float startX = -scrollX;
		float startY = -scrollY;

        // With no adapter or zero rows, only the transparent fill is drawn.
        if (adapter != null && adapter.getRowCount() > 0) {

            RectF contentRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

            backgroundPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(contentRect, cornerRadiusX, cornerRadiusY, backgroundPaint);

            borderPaint.setColor(0xff666666);
            canvas.drawRoundRect(contentRect, cornerRadiusX, cornerRadiusY, borderPaint);

            canvas.save();

            // Example: rowHeight 35 and extraRows 3 give a height of 175, so a 120 px high view
            // gets maxScrollY = 55.
            float contentHeight = rowHeight * (extraRows + 2);

            // Example: column widths 150 and 300 on a 400 px canvas give maxScrollX = 50. Narrower
            // content clamps to 0, so it can't scroll.
            maxScrollX = columnWidths[0] + columnWidths[1] - canvas.getWidth();
            if (maxScrollX < 0) maxScrollX = 0;
            maxScrollY = contentHeight - canvas.getHeight();
            if (maxScrollY < 0) maxScrollY = 0;
            rowCount = adapter.getRowCount();

            // The clip is applied after save(), so the restore() below removes it.
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);

            for (int row = 0; row < rowCount; ++row) {

                backgroundPaint.setColor((row % 2) == 0 ? 0xffefefef : Color.WHITE);
                // The stripe's left edge moves with horizontal scroll, while its right edge stays
                // at width - 1, inside the border.
                canvas.drawRect(startX + 1, startY, canvas.getWidth() - 1, startY + rowHeight, backgroundPaint);


				// startY moves to the row's bottom before the text is drawn, so each baseline sits
				// cellPaddingBottom above the row's lower edge.
				startY += rowHeight;

				valuePaint.setTextSize(textSize);
                valuePaint.setColor(0xff666666);
                valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

                canvas.drawText(adapter.getRow(row)[0], cellPaddingLeft + startX, startY - cellPaddingBottom, valuePaint);

				String contents = adapter.getRow(row)[1];
				// A null value becomes "" first, because ellipsize calls text.length().
				contents = ellipsize(valuePaint, contents == null ? "" : contents);

                valuePaint.setTextSize(textSize);
                valuePaint.setColor(Color.BLACK);
                valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

                canvas.drawText(contents, startX + columnWidths[0] + cellPaddingLeft, startY - cellPaddingBottom, valuePaint);
            }

            canvas.restore();
            canvas.save();
        }
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.logVerbose("onMeasure", "onMeasure paramInt1:" + widthMeasureSpec + "#paramInt2:" + heightMeasureSpec);
        // Takes the spec sizes whatever the mode is, so the view has no size of its own that
        // depends on content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.logVerbose("DataList", "onScroll");
        hasScrolled = true;

        // hasScrolled was just set, so this test comes down to adapterEmpty alone.
        if (adapterEmpty && hasScrolled) {

            if (canScrollX) {
                // The detector gives distanceX as the last x minus the current x, so dragging left
                // adds to scrollX and moves the content left.
                scrollX += distanceX;
                if (scrollX < 0 || scrollX > maxScrollX) {
                    if (scrollX < 0) {
                        scrollX = 0;
                    } else {
                        scrollX = maxScrollX;
                    }
                }
            }

            // Vertical movement also needs extraRows > 0, since the content height depends on it.
            if (canScrollY && extraRows > 0) {
                scrollY += distanceY;
                if (scrollY < 0 || scrollY > maxScrollY) {
                    if (scrollY < 0) {
                        scrollY = 0;
                    } else {
                        scrollY = maxScrollY;
                    }
                }
            }

            if (canScrollX || canScrollY) {
                invalidate();
            }
        }//adapterEmpty&&hasScrolled

        return true;
    }
	
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
        LogUtils.logVerbose("onTouchEvent", "run onTouchEvent");
        // All touch handling goes through the detector, and its result decides whether this view
        // gets the rest of the gesture.
        boolean result = gestureDetector.onTouchEvent(me);
        LogUtils.logVerbose("onTouchEvent", "result:" + result);
        return result;
    }

    /**
     * Clears the scroll offsets and the selection before the new adapter is used. A null adapter
     * marks the list empty and not loading, then redraws.
     */
    public void setAdapter(DataAdapter adapter) {

        adapterLoading = true;
        adapterEmpty = false;

        scrollX = 0;
        scrollY = 0;

        selectedIndex = -1;
        pressedIndex = -1;

        this.adapter = adapter;

        if (this.adapter != null) {

            // DataLoadTask runs on a new thread and holds a reference to this view.
            Thread thread = new Thread(new DataLoadTask(this));

            thread.start();

            // adapterLoading was set true above, so this returns before invalidate() unless the
            // flag has been cleared in the meantime.
            if (!adapterLoading) return;
        }//adapter!=null
        else {
            adapterLoading = false;
            adapterEmpty = true;
        }

        invalidate();
    }

}
