/*
 * Formula completion observer type used by the bill edit code.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.utils.formula.FormulaCompletedObserver;

public interface BillEditFormulaCompletedObserver extends FormulaCompletedObserver {

}
