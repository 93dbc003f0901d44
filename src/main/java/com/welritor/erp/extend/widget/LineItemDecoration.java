/*
 * Draws a grey divider under every row of a RecyclerView. getItemOffsets reserves a strip below
 * each child, and onDraw paints that strip from the list's left padding to its right padding.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的行分隔线: 每行下方一条 1px 的细线
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public LineItemDecoration(Context context) {
        paint.setColor(0xffdcdcdc);
        // The thickness is the screen density cut down to whole pixels, with a floor of 1: a
        // density of 0.75 gives 1 and a density of 3.0 gives 3.
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so every row, the last one included, gets room for its
        // line.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
