/*
 * Chart value-selection listener whose two callbacks are empty, so selecting a chart value or
 * clearing the selection triggers no action.
 */
package com.welritor.erp.library.bi;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class BIChartSelectionListener implements OnChartValueSelectedListener {
    final BIReportResultListener owner;

    BIChartSelectionListener(BIReportResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
