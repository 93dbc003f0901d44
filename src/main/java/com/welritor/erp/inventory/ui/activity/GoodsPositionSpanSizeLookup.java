package com.welritor.erp.inventory.ui.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid spans: the four listed item types take one span, everything else takes two.
 */
class GoodsPositionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoodsPositionAdjustActivity activity;

    GoodsPositionSpanSizeLookup(final GoodsPositionAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(final int n) {
        int n2 = 2;
        // Compared against the position itself, so these fields must hold positions.
        if (n == activity.positionType || n == activity.areaType || n == activity.quantityType || n == activity.packagingType) {
            n2 = 1;
        }
        return n2;
    }
}
