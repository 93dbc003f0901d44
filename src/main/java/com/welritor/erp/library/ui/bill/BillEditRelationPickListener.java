/*
 * Passes an input field selected in the multi-table adapter on to the activity's input-click
 * handling. It reaches the activity through the owning adapter.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class BillEditRelationPickListener implements BaseInputAdapter.ItemSelectListener {
    final BillEditActivity.MultiTableAdapter owner;

    BillEditRelationPickListener(BillEditActivity.MultiTableAdapter multiTableAdapter) {
        owner = multiTableAdapter;
    }

    @Override
    public void onItemSelected(InputField inputField) {
        owner.activity.onInputItemClick(inputField);
    }
}
