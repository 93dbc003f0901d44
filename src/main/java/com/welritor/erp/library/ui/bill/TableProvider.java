/*
 * Looks up a data table by its name; implementers decide where the table comes from.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;

public interface TableProvider {
    RCPDataTable getTable(String name);
}
