/*
 * Group click handler for the report menu. A group whose type is not "chart" is itself a report:
 * it is turned into a ReportItem from its guid, type and name and opened. Returning true consumes
 * the click, so the group does not expand. A "chart" group returns false and expands to show its
 * children. A null type also counts as not "chart".
 */
package com.welritor.erp.library.bi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;
import com.welritor.erp.library.bi.model.ReportItem;

class ReportGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BIReportMenuFragment fragment;

    ReportGroupClickListener(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        ReportGroupMenuItem item = fragment.adapter.getGroup(groupPosition);
        boolean isChartOption = TextUtils.equals("chart", item.type);

        if (!isChartOption) {
            ReportItem report = new ReportItem(item.guid, item.type, item.name);
            fragment.openReport(report);
            return true;
        }

        return false;
    }
}
