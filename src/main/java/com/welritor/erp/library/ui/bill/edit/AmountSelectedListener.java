/*
 * Reacts to a choice in the amount spinner by looking up the SummaryColumn at that position in the
 * fragment's amount adapter and telling the group preference which column to total.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.ui.bill.summary.SummaryColumn;

class AmountSelectedListener implements AdapterView.OnItemSelectedListener {
    final EditFragment fragment;

    AmountSelectedListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CardEditGroupPreference groupPreference = fragment.findGroupPreference();
        SummaryColumn column = fragment.mAmountAdapter.getItem(position);
        String columnName = null;
        if (column != null) {
            // Only a summable column is passed on by name. A non-summable one clears the amount
            // column with null, and a null adapter item leaves it as it was.
            if (column.isSummable()) {
                columnName = column.getColumnName();
                groupPreference.changeAmountColumn(columnName);
            } else {
                groupPreference.changeAmountColumn(null);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
