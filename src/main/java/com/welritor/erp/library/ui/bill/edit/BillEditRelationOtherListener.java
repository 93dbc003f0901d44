/*
 * Callback for a changed field value in another named table.
 */
package com.welritor.erp.library.ui.bill.edit;

public interface BillEditRelationOtherListener {

		public void onRelationOtherChanged(String tableName, String field, String value);
}
