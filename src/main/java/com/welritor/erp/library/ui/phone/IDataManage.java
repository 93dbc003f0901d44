/*
 * Declares one accessor for anything that supplies an RCPDataTable.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.network.core.RCPDataTable;

public interface IDataManage {

    RCPDataTable getData();
}
