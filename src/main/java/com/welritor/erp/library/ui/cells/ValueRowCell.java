/*
 * Places two ValueDetailCell halves side by side at equal width and draws the row's own lines
 * instead of the halves' dividers. setLeftValue and setRightValue fill a half and can give it a
 * yellow highlight. setCellVisibility hides halves and decides whether the center divider is
 * drawn. Both halves are multiline, so each half's height follows its content.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welritor.android.ui.Components.LayoutHelper;

public class ValueRowCell extends LinearLayout {

    private static Paint dividerPaint;

    private ValueDetailCell leftCell;
    private ValueDetailCell rightCell;
    private boolean drawDivider;


    public ValueRowCell(Context context) {
        super(context);
        initViews(context);
    }

    public ValueRowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ValueRowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setOrientation(LinearLayout.HORIZONTAL);

        leftCell = new ValueDetailCell(context);
        leftCell.setMultiline(true);
        // Width 0 with weight 1 on both halves splits the width evenly; if one half is GONE, the
        // other gets all of it.
        addView(leftCell, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));

        rightCell = new ValueDetailCell(context);
        rightCell.setMultiline(true);
        addView(rightCell, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
    }

    public void setLeftValue(CharSequence title, CharSequence value, boolean highlight) {
        // The half's own divider is turned off because the row draws its lines in onDraw.
        leftCell.setTexts(title, value, false);
        // 0x0 is fully transparent, so passing false clears an earlier highlight.
        leftCell.setBackgroundColor(highlight ? 0xfffff59d : 0x0);
    }

    public void setCellVisibility(boolean left, boolean right) {
        // The center divider is only wanted when both halves show, and setWillNotDraw below
        // follows the same flag.
        drawDivider = left && right;
        leftCell.setVisibility(left ? VISIBLE : GONE);
        rightCell.setVisibility(right ? VISIBLE : GONE);
        setWillNotDraw(!drawDivider);
    }

    public void setRightValue(CharSequence title, CharSequence value, boolean highlight) {
        rightCell.setTexts(title, value, false);
        rightCell.setBackgroundColor(highlight ? 0xfffff59d : 0x0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // Integer division picks the middle pixel column, for example 721 / 2 = 360.
            float x = getWidth() / 2;
            canvas.drawLine(x, getPaddingTop(), x, getHeight() - getPaddingBottom(), dividerPaint);
        }
        canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
    }

}
