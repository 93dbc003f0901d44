/*
 * Bridges the select fragment's callbacks to the activity: a cancel with a code goes to
 * handleScanResult, and a selection hands the first bundle to isBundleAccepted, whose answer is
 * returned.
 */
package com.welritor.erp.inventory.ui.activity.v3.base;

import android.os.Bundle;

import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class PDReportDataSelectDelegate implements DataSelectDelegate {

    private final PDReportDataSelectActivity activity;

    PDReportDataSelectDelegate(PDReportDataSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String code) {
        activity.handleScanResult(code);
    }

    @Override
    public boolean onSelected(List<Bundle> result) {
        // result.get(0) needs at least one entry; any entries after the first are ignored.
        Bundle bundle = result.get(0);
        return activity.isBundleAccepted(bundle);
    }
}
