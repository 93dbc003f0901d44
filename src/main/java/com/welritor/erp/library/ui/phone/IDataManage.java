package com.welritor.erp.library.ui.phone;

import com.welritor.rcp.RCPDataTable;

/**
 * Gives access to an RCPDataTable held by the implementer.
 */
public interface IDataManage {

    RCPDataTable getData();
}
