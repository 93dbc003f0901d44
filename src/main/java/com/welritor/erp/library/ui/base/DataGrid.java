/*
 * Custom View that draws a sample table. It has grey header bands at the top and bottom, both
 * labelled with headerTitles, and between them every column repeats all of cellValues, with every
 * second row striped and the selected cell highlighted. onDraw measures the text again on each
 * pass to set columnWidths, and it records contentWidth and contentHeight, which onScroll and
 * onShowPress then use as bounds, so touch handling depends on a previous draw. Scroll offsets are
 * added to every drawing coordinate; dragging up or left moves them below zero, and onScroll
 * clamps them at zero. A tap maps the touch point to a row and column and redraws when the
 * selection changes.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class DataGrid extends View implements GestureDetector.OnGestureListener {
    private Scroller scroller = null;
    //分别表示X,Y轴上的滚动值
    private float scrollX = 0;
    private float scrollY = 0;

    //网格的矩阵大小 不是数据的个数
    private float contentWidth = 0;
    private float contentHeight = 0;
    //用来存放所有列中最长内容中的长度
    private float[] columnWidths;

    //表头的 标题 数组
    String[] headerTitles = {"0000000", "111111", "222222", "333333", "444444", "555555",
            "666666", "777777", "888888", "9999999"};
    //表格的 列表 数据
    String[] cellValues = {"aaaaaaaaa", "bbbbbbbbb", "cccccccc", "ddddddd", "eeeeee", "fffffff",
            "ggggggggggggggggggggggggg示例商行", "hhhhhhhh", "iiiiiiiiiii", "jjjjjjj", "kkkkkk",
            "lllll", "mmmmmm", "nnnnnnnnnnnnnnnnnnnnnnnnnnnnn",
            "oooooo", "ppppppp", "qqqqqqq", "rrrrrrr", "ssssss", "tttttttt", "uuuuuuu", "vvvvvv",
            "wwwwww", "xxxxxx", "yyyyyyyy", "zzzzzz", "000000", "111111",
            "222222", "333333", "444444", "555555"};
    /**
     * These sizes are used as raw pixels and are not scaled by density.
     */
    private float textSize = 16; // 字体大小
    private float maxColumnWidth = 300;// 列的最大宽度
    private float rowHeight = 32;    //表格行高
    //顶部的数据单元格 上上下下 左左右右 默认显示的边距
    private float cellPaddingTop = 8;
    private float cellPaddingBottom = 8;
    private float cellPaddingLeft = 8;
    private float cellPaddingRight = 8;
    private float lineWidth = 0.5f;// 用来定义线头粗细

    /**
     * -1 means nothing is selected. selectedRow counts data rows from 0, not counting the header
     * band.
     */
    private int selectedRow = -1;
    private int selectedColumn = -1;

    /**
     * Field initializers run after the View constructor, so getContext() is already available
     * here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), this);
    private Paint textPaint;
    private Paint boldTextPaint;
    private Paint linePaint;//线宽画笔
    private Paint headerPaint;//顶部背景画笔
    private Paint borderPaint;

    private Paint stripePaint;//一行一行的背景
    private Paint selectionPaint;
    private Paint selectionBorderPaint;

    public DataGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);//paint画笔 抗锯齿
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        this.boldTextPaint = new Paint();
        this.boldTextPaint.setAntiAlias(true);
        this.boldTextPaint.setTextSize(this.textSize);
        this.boldTextPaint.setColor(Color.BLACK);
        this.boldTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(this.lineWidth);
        this.linePaint.setColor(Color.parseColor("#CCCCCC"));

        this.headerPaint = new Paint();
        this.headerPaint.setStyle(Paint.Style.FILL);
        this.headerPaint.setColor(Color.parseColor("#CCCCCC"));

        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.lineWidth);
        this.borderPaint.setColor(Color.parseColor("#CCCCCC"));

        this.stripePaint = new Paint();
        this.stripePaint.setStyle(Paint.Style.FILL);
        this.stripePaint.setColor(Color.parseColor("#EDF3FF"));

        this.selectionPaint = new Paint();
        this.selectionPaint.setStyle(Paint.Style.FILL);
        this.selectionPaint.setColor(Color.parseColor("#8DC3EF"));

        this.selectionBorderPaint = new Paint();
        this.selectionBorderPaint.setStyle(Paint.Style.STROKE);
        // The selection outline uses a fixed 2-pixel stroke.
        this.selectionBorderPaint.setStrokeWidth(2.0F);
        this.selectionBorderPaint.setColor(Color.RED);
    }

    public boolean onDown(MotionEvent motionEvent) {
        Log.v("onDown", "run this");
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("onDraw", "onDraw ==> start");
        int i, j;
        canvas.drawColor(Color.WHITE);
        // A fresh zeroed array, so widths reflect only the current text.
        this.columnWidths = new float[this.headerTitles.length];
        float referX = this.scrollX;
        // Both bands start at scrollX, so they shift sideways together with the columns.
        canvas.drawRect(referX, 0.0F, canvas.getWidth(), this.rowHeight, this.headerPaint);
        canvas.drawRect(referX, canvas.getHeight() - this.rowHeight, canvas.getWidth(),
                canvas.getHeight(), this.headerPaint);
        canvas.save();
        // Clipping to the band between the header and footer keeps scrolled rows from painting
        // over them.
        canvas.clipRect(0.0F, this.rowHeight, canvas.getWidth(), canvas.getHeight() - this.rowHeight);

        // Each column's width is the largest of its header text and every cell text, plus left and
        // right padding, capped at maxColumnWidth. Example: a 400-pixel cell gives 416, which is
        // over 300, so the width becomes 300 and breakText keeps the prefix that fits in 284
        // pixels, drawn with "..." after it.
        for (i = 0; i < this.headerTitles.length; i++) {
            float f0 = this.textPaint.measureText(this.headerTitles[i], 0, this.headerTitles[i].length());
            float f1 = f0 + this.cellPaddingLeft + this.cellPaddingRight;
            if (f1 > this.columnWidths[i]) {
                //修改columnWidths[i]的值
                this.columnWidths[i] = f1;
            }
            // Rows start one band below the top, shifted by scrollY. endY is advanced before the
            // text is drawn, so each baseline sits cellPaddingBottom above its row's bottom.
            float endY = this.scrollY + this.rowHeight;
            for (j = 0; j < this.cellValues.length; j++) {
                int length = 0;
                f0 = this.textPaint.measureText(this.cellValues[j], 0, this.cellValues[j].length());
                f1 = f0 + this.cellPaddingLeft + this.cellPaddingRight;
                if (f1 > this.maxColumnWidth) {
                    this.columnWidths[i] = this.maxColumnWidth;
                    length = this.textPaint.breakText(this.cellValues[j], true, this.maxColumnWidth - this.cellPaddingLeft - this.cellPaddingRight, null);
                } else {
                    if (f1 > this.columnWidths[i]) {
                        this.columnWidths[i] = f1;
                    }
                }
                // Stripes and the selection fill are drawn only during the first column's pass and
                // span to the view's right edge, so the text of later columns lands on top of
                // them. (j + 1) % 2 == 0 stripes the second, fourth and later rows.
                if (i == 0 && (j + 1) % 2 == 0) {
                    canvas.drawRect(referX, endY, canvas.getWidth(), endY + this.rowHeight, this.stripePaint);
                }
                if ((i == 0) && (j == this.selectedRow)) {
                    canvas.drawRect(referX, endY, canvas.getWidth(), endY + this.rowHeight, this.selectionPaint);
                }
                endY += this.rowHeight;
                String text = this.cellValues[j];
                if (length != 0) {
                    text = text.substring(0, length) + "...";
                }
                canvas.drawText(text, referX + this.cellPaddingLeft, endY - this.cellPaddingBottom, this.textPaint);
                // The row divider spans the full width and is redrawn on each column's pass.
                canvas.drawLine(0.0F, endY, canvas.getWidth(), endY, this.linePaint);
                // The outline is drawn once, at the end of the selected column's pass. The +1 on
                // selectedRow skips the header band, and the rectangle is inset 1 pixel on each
                // side.
                if ((i == this.selectedColumn) && (j == this.cellValues.length - 1)) {
                    float vY = this.scrollY + this.rowHeight * (this.selectedRow + 1);
                    canvas.drawRect(referX + 1.0F, vY + 1.0F, referX + this.columnWidths[i] - 1.0F, vY + this.rowHeight - 1.0F, this.selectionBorderPaint);
                }
            }
            referX += this.columnWidths[i];
            // The vertical divider marks this column's right edge, from the top of the view to the
            // last row's bottom.
            canvas.drawLine(referX, 0.0F, referX, endY, this.linePaint);
            if (i == this.headerTitles.length - 1) {
                this.contentWidth = referX;
                this.contentHeight = endY;
                Log.v("onDraw", "endX:" + this.contentWidth + "#endY:" + this.contentHeight);
            }
        }
        canvas.restore();
        canvas.save();
        // The clip covers the whole view again after the restore. Header text in view outside
        // the header band is still drawn.
        canvas.clipRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
        // Titles use the same accumulated column widths as the cells, so each one lines up with
        // its column.
        referX = this.scrollX;
        float baseY = this.rowHeight;
        for (i = 0; i < this.headerTitles.length; i++) {
            if (i > 0) {
                referX += this.columnWidths[(i - 1)];
            }
            canvas.drawText(this.headerTitles[i], referX + this.cellPaddingLeft, baseY - this.cellPaddingBottom, this.boldTextPaint);
        }
        canvas.restore();

        canvas.save();
        canvas.clipRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
        referX = this.scrollX;
        // The second set of titles sits on the bottom band, with its baseline cellPaddingBottom
        // above the view's bottom edge.
        baseY = canvas.getHeight();
        for (i = 0; i < this.headerTitles.length; i++) {
            if (i > 0) {
                referX += this.columnWidths[(i - 1)];
            }
            canvas.drawText(this.headerTitles[i], referX + this.cellPaddingLeft, baseY - this.cellPaddingBottom, this.boldTextPaint);
        }
        canvas.restore();
    }

    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float vX, float vY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        Log.v("onLongPress", "run this");
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Dragging the finger left gives a positive distanceX, which lowers scrollX and moves the
     * content left. When the drawn right edge already fits inside the view, the only move allowed
     * is back toward 0. Otherwise offsets above 0 are clamped to 0, and a drag that would pull the
     * right edge inside the view snaps it to the view's edge.
     */
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        boolean needInvalidate = false, verticalOutBound = false;
        float newScrollX = this.scrollX - distanceX;
        if (contentWidth <= getWidth()) {
            if (this.scrollX < 0 && distanceX < 0) {
                if (newScrollX > 0) {
                    newScrollX = 0;
                }
                needInvalidate = true;
            } else {
                newScrollX = this.scrollX;
            }
        } else {
            if (newScrollX > 0) {
                if (this.scrollX != 0) {
                    needInvalidate = true;
                }
                newScrollX = 0;
            } else if (distanceX > 0 && contentWidth - distanceX <= getWidth()) {
                // Example: width 1000, scrollX -100, contentWidth 1050 and distanceX 60. Since 990
                // is within 1000, newScrollX becomes -150, and the 1150-pixel table now ends
                // exactly at 1000.
                newScrollX = this.scrollX + getWidth() - contentWidth;
                needInvalidate = true;
            } else {
                newScrollX = this.scrollX - distanceX;
                needInvalidate = true;
            }
        }
        float newScrollY = this.scrollY - distanceY;
        if (contentHeight <= getHeight() - rowHeight) {
            if (this.scrollY < 0 && distanceY < 0) {
                if (newScrollY > 0) {
                    newScrollY = 0;
                }
                verticalOutBound = true;
            } else {
                newScrollY = this.scrollY;
            }
        } else {
            if (newScrollY > 0) {
                if (this.scrollY != 0) {
                    verticalOutBound = true;
                }
                newScrollY = 0;
            } else if (distanceY > 0 && contentHeight - distanceY <= getHeight() - rowHeight) {
                // Places the bottom of the last row at getHeight() - rowHeight, the top of the
                // footer band.
                newScrollY = getHeight() - rowHeight - rowHeight * (this.cellValues.length + 1);
                verticalOutBound = true;
            } else {
                newScrollY = this.scrollY - distanceY;
                verticalOutBound = true;
            }
        }
        // Both axes are saved and redrawn together only when at least one of them moved.
        if (needInvalidate || verticalOutBound) {
            this.scrollX = newScrollX;
            this.scrollY = newScrollY;
            invalidate();
        }
        return true;
    }

    /**
     * Ignores touches outside the drawn content or inside either band. Row: ceil((y - scrollY) /
     * rowHeight) - 2, so with rowHeight 32 and scrollY 0, y = 50 gives ceil(1.56) - 2 = 0, the
     * first data row. Column: the first column whose span strictly contains x, so a touch exactly
     * on a border selects nothing.
     */
    @Override
    public void onShowPress(MotionEvent motionEvent) {
        Log.v("onShowPress", "run this");
        float touchedX = motionEvent.getX(), touchedY = motionEvent.getY();

        int rowIndex = -1;
        int columnIndex = -1;
        if (touchedX < 0 || touchedX > contentWidth || touchedY <= this.rowHeight || touchedY > contentHeight
                || touchedY >= getHeight() - this.rowHeight) {
            return;
        }
        rowIndex = (int) Math.ceil((double) (touchedY - this.scrollY) / this.rowHeight) - 2;
        float offsetX = this.scrollX;

        for (int i = 0; i < this.columnWidths.length; i++) {
            offsetX += (i == 0 ? 0 : this.columnWidths[i - 1]);
            float subX = touchedX - offsetX;
            if (subX > 0 && subX < this.columnWidths[i]) {
                columnIndex = i;
                break;
            }
        }

        // Redraws only when a row and column were both found and they differ from the current
        // selection.
        if (rowIndex != -1 && columnIndex != -1 && (rowIndex != this.selectedRow || columnIndex != this.selectedColumn)) {
            this.selectedRow = rowIndex;
            this.selectedColumn = columnIndex;
            invalidate();
        }
    }

    /**
     * The detector calls onShowPress only after a short pause with no movement or lift, so a quick
     * tap runs the same selection logic here.
     */
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        onShowPress(motionEvent);
        return true;
    }

    /**
     * All touch input goes through the detector; returning true from onDown keeps this view
     * receiving the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Log.v("onTouchEvent", "run onTouchEvent");
        boolean handled = gestureDetector.onTouchEvent(motionEvent);
        Log.v("onTouchEvent", "result:" + handled);
        return handled;
    }
}
