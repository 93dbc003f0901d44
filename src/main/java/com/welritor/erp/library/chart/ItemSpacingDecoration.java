/*
 * Gives every item in the chart list the same spacing on all four sides. Two neighbouring items
 * therefore sit twice the spacing apart, for example 8 dp for a spacing of 4 dp.
 */
package com.welritor.erp.library.chart;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
    final ChartListFragment fragment;
    final int spacing;

    ItemSpacingDecoration(ChartListFragment fragment, int spacing) {
        this.fragment = fragment;
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
