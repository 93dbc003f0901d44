/*
 * Base frame for cells that each hold one chart of type T, so callers can configure it without
 * knowing the concrete cell.
 */
package com.welritor.erp.library.bi.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.Chart;
import com.welritor.android.ui.Components.FrameLayoutFixed;

public abstract class ChartCell<T extends Chart> extends FrameLayoutFixed {
    public ChartCell(Context context) {
        super(context);
    }

    public ChartCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the chart that the subclass creates during construction.
     */
    public abstract T getChart();
}
