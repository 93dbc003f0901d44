/*
 * Item-select listener that has the filter adapter's activity refresh its page using the selected
 * input field.
 */
package com.welritor.erp.library.bi;

import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class ReportFilterListenerB implements BaseInputAdapter.ItemSelectListener {
    final ReportFilterActivity.FilterAdapter parent;

    ReportFilterListenerB(ReportFilterActivity.FilterAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(InputField inputField) {
        parent.activity.refreshPage(inputField);
    }
}
