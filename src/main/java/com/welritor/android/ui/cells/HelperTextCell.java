/*
 * Shows one text view whose height follows its content, because onMeasure lets the cell grow to
 * all the lines the text needs.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * Block of help text that wraps to as many lines as it needs.
 */
public class HelperTextCell extends FrameLayout {

    private final TextView textView;

    public HelperTextCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(0xff757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setGravity(Gravity.LEFT);
        // A multiplier of 1.2 adds 20% to each line's height.
        textView.setLineSpacing(0, 1.2f);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 10, 17, 10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED drops any height limit from the parent, so long text is never cut off; the
        // cell is as tall as its text and margins.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * The size is taken in dp units.
     */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
