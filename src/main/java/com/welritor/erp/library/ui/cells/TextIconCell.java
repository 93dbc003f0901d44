/*
 * Builds a fixed-height row with a left-aligned single-line label and an icon on the right whose
 * click listener is set separately from the row. setTextAndIcon fills both views and decides
 * whether the divider is drawn. onMeasure and onDraw read that same flag, so the height and the
 * drawing stay in step.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * Single-line text with a tappable icon at the right end, 48dp tall, with an optional 1px bottom
 * divider.
 */
public class TextIconCell extends FrameLayout {

    /**
     * Shared by every instance; the first constructor call creates it.
     */
    private static Paint dividerPaint;
    private TextView textView;
    private ImageView iconView;
    private boolean drawDivider;

    public TextIconCell(Context context) {
        super(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The right margin leaves room for the 48dp icon.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 56, 0));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 4, 0));
    }

    public void setTextAndIcon(String text, int iconRes, boolean divider) {
        textView.setText(text);
        iconView.setImageResource(iconRes);
        drawDivider = divider;
        // A view with willNotDraw set skips onDraw, so onDraw runs only when a divider is wanted.
        setWillNotDraw(!divider);
    }

    public void setIconListener(View.OnClickListener listener) {
        // Only the icon gets this listener; taps on the text do not reach it.
        iconView.setOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec: 48dp for the content plus 1px when the divider is
        // on, so the line at getHeight() - 1 lies below the content area.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (drawDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }
}
