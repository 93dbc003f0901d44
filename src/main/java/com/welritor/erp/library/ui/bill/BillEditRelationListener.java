/*
 * Carries a related-field change into the bill's detail table. It only acts when a detail
 * controller exists and the relation text is exactly "替换" (replace).
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.ui.bill.edit.BillEditRelationOtherListener;

class BillEditRelationListener implements BillEditRelationOtherListener {

    final BillEditActivity activity;

    BillEditRelationListener(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onRelationOtherChanged(String relation, String fieldReference, String value) {
        if (activity.detailController != null && TextUtils.equals(relation, "替换")) {
            // The reference must have exactly the form table.field. For example "Orders.qty"
            // targets table Orders and field QTY, while "a.b.c" or "qty" is ignored.
            String[] fields = fieldReference.split("\\.");
            if (fields.length != 2) {
                return;
            }
            String tableName = fields[0];
            // Table names are compared without regard to case, and the field name is upper-cased
            // before the cell value is updated.
            if (TextHelper.equalsIgnoreCase(activity.detailController.getDataTable().TableName, tableName)) {
                String fieldName = fields[1].toUpperCase();
                activity.detailController.updateCellValue(fieldName, value);
            }
        }
    }
}
