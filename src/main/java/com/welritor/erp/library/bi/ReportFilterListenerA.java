/*
 * Item-select listener that asks the filter adapter's activity to refresh its page for the input
 * field just selected.
 */
package com.welritor.erp.library.bi;

import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class ReportFilterListenerA implements BaseInputAdapter.ItemSelectListener {
    final ReportFilterActivity.FilterAdapter parent;

    ReportFilterListenerA(ReportFilterActivity.FilterAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(InputField inputField) {
        parent.activity.refreshPage(inputField);
    }
}
