/*
 * Supplies quote values to edit nodes from the bill header. A value is looked up only when the
 * table name equals the header controller's table name; any other table gets null.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;

class BillEditQuoteObserver implements INodeQuoteObserver {
    final BillEditActivity activity;

    BillEditQuoteObserver(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public String getContextQuoteColumnValue(String tableName, String columnName) {
        String value = null;
        if (TextUtils.equals(tableName, activity.headerController.getTableName())) {
            value = activity.headerController.getItemValue(columnName);
        }
        return value;
    }
}
