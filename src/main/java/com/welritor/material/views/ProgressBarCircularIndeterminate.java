/*
 * Indeterminate platform ProgressBar: the one-argument constructor delegates to the two-argument
 * one, which forces indeterminate mode after super has applied any layout attributes.
 */
package com.welritor.material.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning progress wheel; its colour is set with setBackgroundColor.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints the spinning indicator with one colour for every state; the view's real background
        // is never painted.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
