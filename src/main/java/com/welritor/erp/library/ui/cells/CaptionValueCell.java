/*
 * Lays out a right-aligned grey caption and a left-aligned dark value side by side in a horizontal
 * row, with an optional one-pixel divider along the bottom. setTexts fills both texts and sets the
 * divider flag, which both onDraw and onMeasure read. setSmallStyle and setMultilineValue change
 * how onMeasure picks the height. The divider paint is static and shared by every instance.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class CaptionValueCell extends LinearLayout {

    /**
     * Created by the first constructor call and reused by all later cells of this class; its color
     * and width are not changed afterwards.
     */
    private static Paint dividerPaint;
    private TextView captionView;
    private TextView valueView;
    private boolean multilineValue;
    private boolean drawDivider;
    private boolean smallStyle = false;

    public CaptionValueCell(Context context, boolean weightValue) {
        super(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(AndroidUtilities.dp(48));
        setGravity(Gravity.TOP);

        captionView = new TextView(context);
        captionView.setTextColor(0xff8a8a8a);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        captionView.setLines(1);
        captionView.setMaxLines(1);
        captionView.setSingleLine(true);
        // Ellipsizing at the start keeps the end of a long caption visible, next to the value.
        captionView.setEllipsize(TextUtils.TruncateAt.START);
        captionView.setGravity(Gravity.RIGHT);
        // Width 0 with a weight makes LinearLayout split the spare width by weight, so the
        // caption's real width comes from the weight set just below.
        addView(captionView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 17, 8, 8, 8));
        LinearLayout.LayoutParams layoutParams = (LayoutParams) captionView.getLayoutParams();
        layoutParams.weight = 1;
        captionView.setLayoutParams(layoutParams);

        valueView = new TextView(context);
        valueView.setTextColor(0xff212121);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        valueView.setGravity(Gravity.LEFT);
        valueView.setLines(1);
        valueView.setMaxLines(1);
        valueView.setSingleLine(true);
        addView(valueView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 8, 8, 17, 8));
        layoutParams = (LayoutParams) valueView.getLayoutParams();
        // The value column is twice as wide as the caption unless equal weights are requested
        layoutParams.weight = weightValue ? 1 : 2;
        valueView.setLayoutParams(layoutParams);

    }

    public CaptionValueCell(Context context) {
        this(context, false);
    }

    public void setTexts(CharSequence left, CharSequence right, boolean divider) {
        captionView.setText(left);
        valueView.setText(right);
        drawDivider = divider;
        // Views that will not draw skip onDraw, so drawing is switched on only when there is a
        // divider to paint.
        setWillNotDraw(!divider);
        // The divider adds one pixel to the fixed height in onMeasure, so a new layout pass is
        // needed for the height to follow.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Single-line cells get an exact height of 48dp, or 36dp in small style, plus one pixel
        // for the divider, so the line at getHeight() - 1 sits under the text area. For example,
        // with a density of 2 and a divider the cell is 97 px. Multiline cells keep the parent's
        // height spec.
        if (!multilineValue) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(smallStyle ? 36 : 48) + (drawDivider ? 1 : 0), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCaptionTextSize(int size) {
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setMultilineValue(boolean value) {
        multilineValue = value;
        if (multilineValue) {
            valueView.setLines(0);
            valueView.setMaxLines(0);
            valueView.setSingleLine(false);
        } else {
            valueView.setLines(1);
            valueView.setMaxLines(1);
            valueView.setSingleLine(true);
        }
    }

    public void setSmallStyle(boolean smallStyle) {
        this.smallStyle = smallStyle;
        setMinimumHeight(AndroidUtilities.dp(smallStyle ? 36 : 48));
    }

    public void setValueTextSize(int size) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
