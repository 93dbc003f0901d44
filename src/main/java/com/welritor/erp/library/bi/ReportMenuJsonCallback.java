/*
 * Handles a report-menu response that arrives as JSON text. Search is re-enabled and the refresh
 * spinner stopped first, whatever the outcome. On success, the text is parsed into an RCPDataTable
 * and shown. On a parse error or request error, showReports is called with null and the message is
 * shown in a toast.
 */
package com.welritor.erp.library.bi;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class ReportMenuJsonCallback implements ERPDelegate {
    final BIReportMenuFragment fragment;

    ReportMenuJsonCallback(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(Object _data, Exception error) {
        handleJsonResult((JsonNode) _data, error);
    }

    public void handleJsonResult(JsonNode data, Exception error) {
        fragment.setSearchEnabled(true);
        fragment.setRefreshing(false);
        if (error == null) {
            try {
                RCPDataTable table = RCPJsonUtils.toObjectForSpecial(data.asText(), RCPDataTable.class);
                fragment.showReports(table);
            } catch (Exception e) {
                fragment.showReports(null);
                ToastCell.show(fragment.getActivity(), e.getMessage());
            }
        } else {
            fragment.showReports(null);
            ToastCell.show(fragment.getActivity(), error.getMessage());
        }
    }
}
