/*
 * Takes a pixel height and applies it exactly in onMeasure, whatever the parent allows.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;

/**
 * Blank spacer of a set height in pixels (8dp unless set).
 */
public class EmptyCell extends FrameLayout {

    /**
     * Pixels, not dp: the one-argument constructor converts 8dp itself, and callers of the other
     * constructor pass pixels.
     */
    private int cellHeight;

    public EmptyCell(Context context) {
        this(context, AndroidUtilities.dp(8));
    }

    public EmptyCell(Context context, int height) {
        super(context);
        cellHeight = height;
    }

    public void setHeight(int height) {
        // requestLayout makes onMeasure apply the new height.
        cellHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY ignores the parent's height limit; the width spec passes through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
    }
}
