/*
 * Handles row actions from the bill body detail adapter. Item selection goes to the activity's
 * input-click handling. Adding a row opens the line-item editor on a new table with no rows.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

class BillEditTableListener implements BillBodyDetailAdapter.OnRowActionListener {

    final BillEditActivity.MultiTableAdapter owner;

    BillEditTableListener(BillEditActivity.MultiTableAdapter multiTableAdapter) {
        owner = multiTableAdapter;
    }

    @Override
    public void onAddRow() {
        RCPDataTable source = owner.activity.detailController.getDataTable();
        // The row-less clone keeps the detail table's structure, and formatTitleAddTable then
        // applies title formatting from the source table to it, so the editor does not start from
        // existing rows.
        RCPDataTable dest = source.cloneNoRow();
        BillEditHelper.formatTitleAddTable(source, dest);
        owner.activity.showLineItemEditor(dest, 0, true);
        // The editor is set up for row 0 before page -2, the body page, is shown, so that page
        // opens on the new table.
        owner.activity.showPageWithoutBundle(-2, true, null, false);
    }

    @Override
    public void onItemSelected(InputField inputField) {
        owner.activity.onInputItemClick(inputField);
    }
}
