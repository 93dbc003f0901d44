/*
 * Bill value filter that accepts a cell only when the preview adapter has filtered items and its
 * matchesItem accepts that row and column.
 */
package com.welritor.erp.library.ui.bill.adapter;

import com.welritor.erp.library.ui.bill.BillFormatter;

class CellSelectionPredicate implements BillFormatter.BillValueFilter {
    final BillPreviewAdapter this_adapter;

    CellSelectionPredicate(BillPreviewAdapter billPreviewAdapter) {
        this_adapter = billPreviewAdapter;
    }

    @Override
    public boolean accept(int rowIndex, String columnName) {
        return this_adapter.hasFilteredItems() && this_adapter.matchesItem(rowIndex, columnName);
    }
}
