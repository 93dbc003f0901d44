/*
 * Shows a row in one of three modes: text alone, text with a value, or text with an icon. Each
 * setter makes the unused views GONE, and onMeasure reads those visibilities to divide the width.
 * The value is measured first and the icon reserves room, then the text gets the rest before the
 * parent lays everything out. A divider adds one pixel of height, which onDraw paints.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * 48dp settings row: text on the left, an optional value on the right, an optional icon before the
 * text and an optional divider line at the bottom.
 */
public class TextSettingsCell extends FrameLayout {

    /**
     * Static and shared by all instances; the first cell built creates it.
     */
    private static Paint paint;

    private TextView textView;
    private TextView valueTextView;
    private ImageView imageView;
    private boolean needDivider;

    public TextSettingsCell(Context context) {
        super(context);
        init(context);
    }

    public TextSettingsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setTextAndIcon is given a non-zero resource.
        imageView.setVisibility(GONE);
        addView(imageView, LayoutHelper.createFrame(24, 24, Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, 0, 0, 0));

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff2f8cc9);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Hidden until setTextAndValue is given a non-null value.
        valueTextView.setVisibility(GONE);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 17, 0, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = AndroidUtilities.dp(48) + (needDivider ? 1 : 0);
        // dp(34) is taken off the width before anything else is reserved.
        int available = width - AndroidUtilities.dp(34);
        if (valueTextView.getVisibility() == VISIBLE) {
            // The value may take at most half of what is left, and its width is pinned to its
            // measured size.
            valueTextView.measure(MeasureSpec.makeMeasureSpec(available / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            valueTextView.getLayoutParams().width = valueTextView.getMeasuredWidth();
            // The value's width plus dp(8) comes off the text's room. With a width of 720 px and
            // dp at 2x, that is 720-68 = 652, and a value of 200 px leaves 652-200-16 = 436.
            available -= valueTextView.getMeasuredWidth() + AndroidUtilities.dp(8);
        }
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        if (imageView.getVisibility() == VISIBLE) {
            // With an icon the text starts at dp(58) and gives up dp(41) more; in the example that
            // leaves 436-82 = 354.
            layoutParams.leftMargin = AndroidUtilities.dp(58);
            available -= AndroidUtilities.dp(41);
        } else {
            // Without an icon the left margin returns to dp(17), undoing an earlier icon mode.
            layoutParams.leftMargin = AndroidUtilities.dp(17);
        }
        // A negative result becomes 0.
        layoutParams.width = Math.max(available, 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setValueTextSize(int size) {
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Hides both the value and the icon, so a reused cell drops whatever an earlier mode showed.
     */
    public void setText(String text, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        setDivider(divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        imageView.setVisibility(GONE);
        // A null value hides the value view, while an empty string keeps it visible with no text.
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(GONE);
        }
        setDivider(divider);
    }

    public void setTextAndIcon(String text, int resId, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(GONE);
        // A resource id of 0 means no icon.
        if (resId != 0) {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        setDivider(divider);
    }

    /**
     * requestLayout is needed because the divider changes the height by one pixel; onDraw is
     * enabled only when there is a line to draw.
     */
    private void setDivider(boolean divider) {
        needDivider = divider;
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line sits on row height-1, the pixel added for the divider.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
