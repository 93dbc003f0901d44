/*
 * Row-action listener the serial adapter passes when binding the recorded-serials list; it ignores
 * both add-row and item-selection events, so tapping a list row opens nothing.
 */
package com.welritor.erp.library.ui.bill.serial;

import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class NoopPageCallback implements BillBodyDetailAdapter.OnRowActionListener {
    final SerialInputPage.SerialAdapter adapter;

    NoopPageCallback(SerialInputPage.SerialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAddRow() {
        /*ignore*/
    }

    @Override
    public void onItemSelected(InputField field) {
        /*ignore*/
    }
}
