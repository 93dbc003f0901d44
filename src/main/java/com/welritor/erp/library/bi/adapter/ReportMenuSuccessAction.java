/*
 * Receives a search result on the main thread, replaces filteredGroups with it and redraws, doing
 * nothing once the adapter is destroyed. An empty result leaves the full list visible.
 */
package com.welritor.erp.library.bi.adapter;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;

import java.util.List;

import rx.functions.Action1;

class ReportMenuSuccessAction implements Action1<List<ReportGroupMenuItem>> {
    final ReportMenuAdapter adapter;

    ReportMenuSuccessAction(ReportMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(List<ReportGroupMenuItem> data) {
        if (!adapter.destroyed) {
            adapter.filteredGroups.clear();
            adapter.filteredGroups.addAll(data);
            adapter.refreshView();
        }
    }
}
