package com.welritor.erp.library.bi.adapter;

import android.text.TextUtils;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;

import java.util.Comparator;

/**
 * Sorts groups by name in descending order; among entries with the same name and guid, a "table"
 * entry goes first.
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
        // Arguments are swapped, so names sort descending; a null name on either side throws.
        int byName = rhs.name.compareTo(lhs.name);
        // Only for two items with the same name and guid does the "table" type decide order.
        if (byName == 0 && TextUtils.equals(lhs.guid, rhs.guid)) {
            boolean lhsTable = TextUtils.equals("table", lhs.type);
            boolean rhsTable = TextUtils.equals("table", rhs.type);
            if (lhsTable && !rhsTable) {
                return -1;
            } else if (rhsTable && !lhsTable) {
                return 1;
            }
        }
        return byName;
    }

}
