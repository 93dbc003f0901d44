/*
 * Stacks a dark caption over a smaller grey value in a vertical layout, with an optional one-pixel
 * divider at the bottom. setTexts fills both lines, hides the value line when it is empty, and
 * sets the divider flag read by onDraw and onMeasure. Either multiline setter switches the height
 * from a fixed 64dp to whatever the content needs. The divider paint is static and built by the
 * first instance.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class TextDetailCell extends LinearLayout {

    private static Paint dividerPaint;
    private TextView captionView;
    private TextView valueView;
    /**
     * Written by both setMultilineDetail and setValueDetail, so whichever was called last decides
     * how onMeasure sizes the cell.
     */
    private boolean multiline;
    private boolean drawDivider;

    public TextDetailCell(Context context) {
        super(context);
        initViews(context);
    }

    public TextDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextDetailCell(Context context, AttributeSet attrs, int defStyleAttr) {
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

        captionView = new TextView(context);
        captionView.setTextColor(0xff212121);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        captionView.setLines(1);
        captionView.setMaxLines(1);
        captionView.setSingleLine(true);
        captionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(captionView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 17, 10, 17, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff8a8a8a);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setGravity(Gravity.LEFT);
        valueView.setLines(1);
        valueView.setMaxLines(1);
        valueView.setSingleLine(true);
        addView(valueView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 17, 4, 17, 10));

    }

    public void setTexts(CharSequence left, CharSequence right, boolean divider) {
        captionView.setText(left);
        valueView.setText(right);
        // GONE removes the value line from the layout and leaves only the caption;
        // TextUtils.isEmpty treats null and empty text alike.
        valueView.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!multiline) {
            // Fixed at 64dp, plus one pixel for the divider so the line drawn at getHeight() - 1
            // gets its own pixel row. For example, the cell is 128 px tall at a density of 2
            // without a divider.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64) + (drawDivider ? 1 : 0), View.MeasureSpec.EXACTLY);
        } else {
            // UNSPECIFIED lets the children report their full height, so a multiline cell grows
            // with its text whatever the parent offers.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMultilineDetail(boolean value) {
        multiline = value;
        if (multiline) {
            captionView.setLines(0);
            captionView.setMaxLines(0);
            captionView.setSingleLine(false);
        } else {
            captionView.setLines(1);
            captionView.setMaxLines(1);
            captionView.setSingleLine(true);
            captionView.setPadding(0, 0, 0, 0);
        }
    }
    
    /**
     * Changes only the value line's line settings, but it writes the same multiline flag that the
     * caption setter uses.
     */
    public void setValueDetail(boolean value) {
        multiline = value;
        if (multiline) {
            valueView.setLines(0);
            valueView.setMaxLines(0);
            valueView.setSingleLine(false);
        } else {
            valueView.setLines(1);
            valueView.setMaxLines(1);
            valueView.setSingleLine(true);
            valueView.setPadding(0, 0, 0, 0);
        }
    }
}
