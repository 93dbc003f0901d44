/*
 * Grid span lookup for GoodsPositionAdjustActivity: a row whose position equals positionType,
 * areaType, quantityType or packagingType takes one span, and every other row takes two.
 */
package com.welritor.erp.inventory.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class GoodsPositionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoodsPositionAdjustActivity activity;

    GoodsPositionSpanSizeLookup(final GoodsPositionAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(final int position) {
        // Example: with areaType 4, position 4 returns 1 and position 5 returns 2; the fields are
        // read on each call, so changing them alters later layouts.
        int spanSize = 2;
        if (position == activity.positionType || position == activity.areaType || position == activity.quantityType || position == activity.packagingType) {
            spanSize = 1;
        }
        return spanSize;
    }
}
