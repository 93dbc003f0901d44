/*
 * Per-cell hook the adapter calls after binding each data row.
 */
package com.welritor.erp.library.ui.components;

import com.welritor.android.network.core.RCPDataTable;

public interface DataSelectCustomDelegate {
    void onCustomCell(DataSelectCell cell, RCPDataTable bindData, int index);
}
