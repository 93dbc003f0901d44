/*
 * Stacks a small grey title over a larger dark value, each wrapped to its text width, with an
 * optional one-pixel bottom divider. setTexts fills both lines and the divider flag, and onDraw
 * paints the line. There is no onMeasure override, so the height follows the content. setMultiline
 * lets the value line leave single-line mode. The divider paint is static and built by the first
 * instance.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

public class ValueDetailCell extends LinearLayout {

    private static Paint dividerPaint;
    private TextView valueView;
    private TextView titleView;
    private boolean multiline;
    private boolean drawDivider;

    public ValueDetailCell(Context context) {
        super(context);
        initViews(context);
    }

    public ValueDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ValueDetailCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextColor(0xff8A8A8A);
        // These sizes are in sp, so unlike the dp sizes in the other cells they scale with the
        // user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 17, 10, 17, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff212121);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setGravity(Gravity.LEFT);
        valueView.setLines(1);
        valueView.setMaxLines(1);
        valueView.setSingleLine(true);
        valueView.setPadding(0, 0, 0, 0);
        addView(valueView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 17, 6, 17, 10));

    }

    public void setTexts(CharSequence left, CharSequence right, boolean divider) {
        titleView.setText(left);
        valueView.setText(right);
        drawDivider = divider;
        // Clearing willNotDraw lets onDraw run so the divider can be painted; with no divider the
        // layout skips its own drawing.
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The line sits on the last pixel row, inside the horizontal padding, which falls
            // within the 10dp margin below the value.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    public void setMultiline(boolean value) {
        multiline = value;
        if (multiline) {
            valueView.setLines(0);
            valueView.setMaxLines(0);
            valueView.setSingleLine(false);
        } else {
            valueView.setLines(1);
            valueView.setMaxLines(1);
            valueView.setSingleLine(true);
        }
    }
}
