/*
 * Routes results from the row-edit dialog back to the group preference registered under the name
 * of the data set's second table, so deletes and finished edits change that preference's rows.
 */
package com.welritor.erp.library.ui.bill.edit;

import java.util.HashMap;

class ContentItemEditListener implements BillContentItemEditFragment.BillContentItemEditListener {
    final EditFragment fragment;

    ContentItemEditListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillContentItemDelete(int position) {
        CardEditGroupPreference groupPreference = (CardEditGroupPreference) fragment.findPreference(fragment.mData.getTable(1).TableName);
        if (groupPreference != null) {
            groupPreference.delete(position);
        }
    }

    @Override
    public boolean onBillContentItemEditCompleted(int rowIndex, HashMap<String, String> itemValues) {
        CardEditGroupPreference groupPreference = (CardEditGroupPreference) fragment.findPreference(fragment.mData.getTable(1).TableName);
        if (groupPreference != null) {
            return groupPreference.updateRow(rowIndex, itemValues);
        }
        // Without a matching group preference the edit is reported as not applied.
        return false;
    }
}
