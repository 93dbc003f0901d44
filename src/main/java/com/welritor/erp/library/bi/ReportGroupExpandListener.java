/*
 * When a group of type "chart" expands, that group is selected in the list. Expanding any other
 * group does nothing here.
 */
package com.welritor.erp.library.bi;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.welritor.erp.library.bi.model.ReportGroupMenuItem;

class ReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final BIReportMenuFragment fragment;

    ReportGroupExpandListener(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ReportGroupMenuItem item = fragment.adapter.getGroup(groupPosition);
        boolean isChartOption = TextUtils.equals("chart", item.type);

        if (isChartOption) {
            fragment.listView.setSelectedGroup(groupPosition);
        }
    }
}
