/*
 * Stacks a one-line title over a grey detail text in a vertical layout that is centred in the
 * cell. onMeasure fixes the height at dp(64) unless multiline mode lets the detail grow, and then
 * dp(64) is only a minimum. A divider adds one pixel of height, and onDraw paints the line into
 * that bottom row. setTextAndValue and setMultilineDetail both request layout so the height is
 * recomputed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * 64dp settings row with the text above a grey detail line; the detail may wrap onto several
 * lines. An optional divider line is drawn at the bottom.
 */
public class TextDetailSettingsCell extends FrameLayout {

    /**
     * Static and shared by all instances; the first cell built creates it, and the later ones
     * reuse it.
     */
    private static Paint paint;

    private TextView textView;
    private TextView valueTextView;
    private boolean needDivider;
    private boolean multiline;

    public TextDetailSettingsCell(Context context) {
        super(context);
        init(context);
    }

    public TextDetailSettingsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here, so the views are built the same way with or without XML
     * attributes.
     */
    private void init(Context context) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Centred vertically, so in the fixed-height mode the two lines sit in the middle of the
        // row.
        addView(linearLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 17, 10, 17, 10));

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT);
        linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8a8a8a);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setGravity(Gravity.LEFT);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The 4 here is the gap between the title and the detail.
        linearLayout.addView(valueTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 4, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Multiline mode first measures with no height limit to learn how tall the wrapped detail
        // needs to be.
        if (multiline) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // If the content is shorter than dp(64), it is measured again at exactly dp(64), plus
            // 1 with a divider. If dp(64) is 128 px, content of 100 px gives 128 or 129, and
            // content of 200 px keeps 200 with no extra pixel.
            if (getMeasuredHeight() < AndroidUtilities.dp(64)) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
            }
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
        }
    }

    public void setMultilineDetail(boolean value) {
        multiline = value;
        if (value) {
            // setLines fixes both the minimum and the maximum line count, so setMaxLines has to
            // follow it to lift the cap.
            valueTextView.setLines(0);
            valueTextView.setMaxLines(Integer.MAX_VALUE);
            valueTextView.setSingleLine(false);
            valueTextView.setEllipsize(null);
        } else {
            valueTextView.setLines(1);
            valueTextView.setMaxLines(1);
            valueTextView.setSingleLine(true);
            valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The mode changes how onMeasure computes the height, so layout is requested again.
        requestLayout();
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        needDivider = divider;
        // The layout skips onDraw unless setWillNotDraw(false) is set, so drawing is turned on
        // only when there is a divider to paint.
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Draws on row height-1, inside the extra pixel that onMeasure adds in the
            // fixed-height case.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
