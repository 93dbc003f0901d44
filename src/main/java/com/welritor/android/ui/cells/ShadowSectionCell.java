/*
 * Paints a vertical gradient as the whole background of a view whose height is fixed.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welritor.android.AndroidUtilities;

/**
 * 12dp gap between settings groups, shaded from the group above.
 */
public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        // Darker grey at the top fading to lighter grey, so the gap looks shaded from above.
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffdcdcdc, 0xfff0f0f0}));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to dp(12).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}
