/*
 * Before the parent lays out the children, onMeasure gives the value up to half the width and
 * gives the text whatever room is left. The arrow mark keeps its place even when it is hidden, and
 * the optional divider adds one pixel of height that onDraw paints.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * 48dp row that opens a choice: text on the left, the current value on the right followed by a
 * "›" mark when the row can be selected, and an optional divider line.
 */
public class TextSettingSelectCell extends FrameLayout {

    /**
     * Static and shared by all instances; the first cell built creates it.
     */
    private static Paint paint;

    private final TextView textView;
    private final TextView valueTextView;
    private final TextView selectView;
    private boolean needDivider;

    public TextSettingSelectCell(Context context) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT here is replaced by a computed width on each measure.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 17, 0));

        selectView = new TextView(context);
        selectView.setText("›");
        selectView.setTextColor(0xffb0b0b0);
        selectView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        selectView.setGravity(Gravity.CENTER);
        // A fixed 24-wide slot at the right edge for the mark.
        addView(selectView, LayoutHelper.createFrame(24, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 0, 0, 8, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff2f8cc9);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 17, 0, 32, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = AndroidUtilities.dp(48) + (needDivider ? 1 : 0);
        // The value is measured first, capped at half of the width, so a long value is ellipsized
        // instead of crowding out the text.
        valueTextView.measure(MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // The text gets the rest, less dp(66). With a width of 1000 px, a value of 300 px and
        // dp(66) at 132 px, that is 568 px; a negative result becomes 0.
        layoutParams.width = Math.max(0, width - valueTextView.getMeasuredWidth() - AndroidUtilities.dp(66));
        LayoutParams valueLayoutParams = (LayoutParams) valueTextView.getLayoutParams();
        // The value's width is pinned to what it just measured, so the parent's pass below keeps
        // it.
        valueLayoutParams.width = valueTextView.getMeasuredWidth();
        // The layout params are changed before super.onMeasure, so this pass uses the widths set
        // above.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTextAndValue(String text, String value, boolean selectable, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // INVISIBLE, unlike GONE, keeps the mark's slot in the layout.
        selectView.setVisibility(selectable ? VISIBLE : INVISIBLE);
        needDivider = divider;
        // onDraw is enabled only when there is a divider to paint.
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line sits on row height-1, the pixel added to the height when there is a
            // divider.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
