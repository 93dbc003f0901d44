/*
 * Row-action listener used when binding the serial entry card: it ignores adding rows and forwards
 * a selected field to the bill session's onPageLoaded through the adapter's owning page.
 */
package com.welritor.erp.library.ui.bill.serial;

import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class PageCallback implements BillBodyDetailAdapter.OnRowActionListener {
    final SerialInputPage.SerialAdapter adapter;

    PageCallback(SerialInputPage.SerialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAddRow() {
        /*ignore*/
    }

    @Override
    public void onItemSelected(InputField field) {
        adapter.page.session.onPageLoaded(field);
    }
}
