/*
 * Passes data-select callbacks to a report activity: a cancel hands the typed input to
 * onSelectCancel, and a selection hands only the first row to handleSelection and returns its
 * answer.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.os.Bundle;

import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class ReportSelectDelegate implements DataSelectDelegate {
    final NoClosePDReportActivity activity;

    ReportSelectDelegate(NoClosePDReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String cancelInput) {
        activity.onSelectCancel(cancelInput);
    }

    @Override
    public boolean onSelected(List<Bundle> dataBundles) {
        Bundle data = dataBundles.get(0);
        return activity.handleSelection(data);
    }
}
