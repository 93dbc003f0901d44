/*
 * Expandable-list child click handler that opens the clicked report and returns true to consume
 * the click.
 */
package com.welritor.erp.library.bi;

import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.library.bi.model.ReportItem;

class ReportChildClickListener implements ExpandableListView.OnChildClickListener {
    final BIReportMenuFragment fragment;

    ReportChildClickListener(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ReportItem report = fragment.adapter.getChild(groupPosition, childPosition);
        fragment.openReport(report);
        return true;
    }
}
