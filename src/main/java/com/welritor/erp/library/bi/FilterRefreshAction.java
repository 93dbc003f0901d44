/*
 * Rx action that ignores the value it receives and applies the filters through the value page's
 * activity.
 */
package com.welritor.erp.library.bi;

import rx.functions.Action1;

class FilterRefreshAction implements Action1 {
    final ReportFilterActivity.FilterValuePage outer;
    final ReportFilterActivity activity;

    FilterRefreshAction(ReportFilterActivity.FilterValuePage outer, ReportFilterActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void call(Object _data) {
        outer.activity.applyFilters();
    }
}
