/*
 * Turns a spinner choice into the content list's amount filter. It reads the chosen SummaryColumn
 * from the content's amount adapter, sets the content adapter's filter column, and redraws the
 * list.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.ui.bill.summary.SummaryColumn;

/**
 * A summable column chosen in the spinner becomes the amount column of the content rows.
 */
class BillDescItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BillDescFragmentForContent content;

    BillDescItemSelectedListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SummaryColumn column = content.amountAdapter.getItem(position);
        // A null item or a column that is not summable clears the filter by passing null. Only a
        // summable column's name is passed on.
        content.contentAdapter.setFilterColumn(column != null && column.isSummable() ? column.getColumnName() : null);
        // The new filter only shows once the adapter redraws its rows.
        content.contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
