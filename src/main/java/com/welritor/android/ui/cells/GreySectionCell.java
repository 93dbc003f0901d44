/*
 * Draws a grey bar of fixed height with one caption; the caption's view fills the bar, so its
 * gravity centres the text vertically.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * 36dp grey section bar with a small caption.
 */
public class GreySectionCell extends FrameLayout {

    private final TextView textView;

    public GreySectionCell(Context context) {
        super(context);
        setBackgroundColor(0xfff2f2f2);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(0xff8a8a8a);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The view fills the bar in both directions, which lets CENTER_VERTICAL centre the caption
        // within the 36dp height.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 16, 0, 16, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to dp(36); the width comes from the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(36), MeasureSpec.EXACTLY));
    }

    /**
     * The text can be changed at any time; the cell's height stays the same.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
