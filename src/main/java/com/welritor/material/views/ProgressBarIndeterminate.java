package com.welritor.material.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal bar running without end; its colour is set with setBackgroundColor.
 */
public class ProgressBarIndeterminate extends ProgressBar {

    public ProgressBarIndeterminate(Context context, AttributeSet attrs) {
        // The horizontal style comes from the defStyleAttr; this XML constructor is the only one.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints the running bar, not the view background.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
