/*
 * Lets input cards read a column's current value by table name.
 */
package com.welritor.erp.library.ui.bill.edit;

public interface INodeQuoteObserver {

    String getContextQuoteColumnValue(String tableName, String constName);
}
