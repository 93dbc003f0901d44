/*
 * Handles a report-menu response that arrives as a ready RCPDataTable. Search is re-enabled and
 * the refresh spinner stopped first. The table is then shown, or on error showReports is called
 * with null and the message appears in a toast.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class ReportMenuTableCallback implements ERPDelegate {
    final BIReportMenuFragment fragment;

    ReportMenuTableCallback(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(Object _data, Exception error) {
        handleTableResult((RCPDataTable) _data, error);
    }

    public void handleTableResult(RCPDataTable data, Exception error) {
        fragment.setSearchEnabled(true);
        fragment.setRefreshing(false);
        if (error == null) {
            fragment.showReports(data);
        } else {
            fragment.showReports(null);
            ToastCell.show(fragment.getActivity(), error.getMessage());
        }
    }
}
