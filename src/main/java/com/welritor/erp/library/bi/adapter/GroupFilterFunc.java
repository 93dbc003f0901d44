/*
 * Filters the adapter's full group list for a search key and returns, in their current order, the
 * groups whose name contains the key. It serves as the map step of the adapter's search pipeline.
 */
package com.welritor.erp.library.bi.adapter;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class GroupFilterFunc implements Func1<String, List<ReportGroupMenuItem>> {
    final ReportMenuAdapter adapter;

    GroupFilterFunc(ReportMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<ReportGroupMenuItem> call(String key) {
        return filterGroups(key);
    }

    private List<ReportGroupMenuItem> filterGroups(String key) {
        List<ReportGroupMenuItem> filterGroups = new ArrayList<>();
        int count = adapter.groups.size();
        for (int i = 0; i < count; i++) {
            String name = adapter.groups.get(i).name;
            // This is a case-sensitive substring match, and a group with a null name never
            // matches.
            if (name != null && name.indexOf(key) >= 0) {
                filterGroups.add(adapter.groups.get(i));
            }
        }
        return filterGroups;
    }
}
