/*
 * Holds COLUMNS as the shared value of the constant RET_KEY_COLUMNS.
 */
package com.welritor.erp.library.ui.components;

public interface DataSelectDic {

    String RET_KEY_COLUMNS = "COLUMNS";

}
