/*
 * Builds a fixed 48dp row in one frame. The title hugs the left edge and the value the right,
 * leaving 48dp for an icon that setSelectIcon shows or hides. setTextAndValue fills both texts and
 * turns the bottom divider on or off, and onDraw draws the divider only when that flag is set.
 */
package com.welritor.erp.library.ui.input.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * Row, 48dp tall, with the title on the left, the value on the right and an optional icon after
 * the value.
 */
public class TextValueCell extends FrameLayout {

    private TextView textView;
    private TextView valueView;
    private ImageView iconView;
    private boolean drawDivider;

    /**
     * One paint for all instances, made by the first constructor call.
     */
    private static Paint dividerPaint;

    public TextValueCell(Context context) {
        super(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT
                | Gravity.CENTER_VERTICAL, 17, 0, 17, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff757575);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueView.setSingleLine(true);
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The 48 right margin keeps the value clear of the 48-wide icon, and the margin stays even
        // when the icon is hidden.
        addView(valueView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT
                | Gravity.CENTER_VERTICAL, 17, 0, 48, 0));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 48dp, whatever the parent asks for; the divider is drawn inside it,
        // on the last pixel row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The line spans the full width, with no inset for padding.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }

    /**
     * Passing -1 hides the icon; any other value is a drawable resource.
     */
    public void setSelectIcon(int icon) {
        if (icon == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the title changes colour; the value keeps its grey.
     */
    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextAndValue(CharSequence text, CharSequence value, boolean divider) {
        drawDivider = divider;
        textView.setText(text);
        valueView.setText(value);
        // willNotDraw is cleared only when there is a divider, so otherwise onDraw is skipped.
        setWillNotDraw(!divider);
    }
}
