package com.welritor.erp.library.bi.adapter;

import android.text.TextUtils;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;

import java.util.Comparator;

/**
 * Sorts groups by name in descending order, except that a "table" entry goes before another entry
 * with the same guid.
 */
class GroupComparator implements Comparator<ReportGroupMenuItem> {
    final ReportMenuAdapter adapter;

    GroupComparator(ReportMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ReportGroupMenuItem lhs, ReportGroupMenuItem rhs) {
        return compareGroups(lhs, rhs);
    }

    private int compareGroups(ReportGroupMenuItem lhs, ReportGroupMenuItem rhs) {
        // Only for two items with the same guid does the "table" type decide order; otherwise the
        // name decides.
        if (TextUtils.equals(lhs.guid, rhs.guid)) {
            if (TextUtils.equals("table", lhs.type)) {
                return -1;
            } else if (TextUtils.equals("table", rhs.type)) {
                return 1;
            }
        }
        // Arguments are swapped, so names sort descending; a null name on either side throws.
        return rhs.name.compareTo(lhs.name);
    }

}
