package com.welritor.android.ui.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welritor.android.log.FileLog;

/**
 * FrameLayout whose measuring does not crash a list: a failure while measuring the children is
 * logged and the cell keeps the size it was offered.
 */
public class FrameLayoutFixed extends FrameLayout {

    public FrameLayoutFixed(Context context) {
        super(context);
    }

    public FrameLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            FileLog.e("welritor", e);
            // Under an UNSPECIFIED spec the size read here may be 0, so the cell can collapse to
            // nothing.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
