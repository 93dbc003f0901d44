/*
 * On a search failure, clears filteredGroups and redraws so the full group list shows again,
 * unless the adapter was destroyed.
 */
package com.welritor.erp.library.bi.adapter;

import rx.functions.Action1;

class ReportMenuErrorAction implements Action1<Throwable> {
    final ReportMenuAdapter adapter;

    ReportMenuErrorAction(ReportMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Throwable error) {
        if (!adapter.destroyed) {
            adapter.filteredGroups.clear();
            adapter.refreshView();
        }
    }
}
