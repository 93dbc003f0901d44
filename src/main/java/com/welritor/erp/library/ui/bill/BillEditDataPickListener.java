/*
 * Passes an input field selected in the bill body adapter on to the activity's input-click
 * handling. It reaches the activity through the adapter that owns this listener.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class BillEditDataPickListener implements BaseInputAdapter.ItemSelectListener {
    final BillEditActivity.BillBodyAdapter owner;

    BillEditDataPickListener(BillEditActivity.BillBodyAdapter billBodyAdapter) {
        owner = billBodyAdapter;
    }

    @Override
    public void onItemSelected(InputField inputField) {
        owner.activity.onInputItemClick(inputField);
    }
}
