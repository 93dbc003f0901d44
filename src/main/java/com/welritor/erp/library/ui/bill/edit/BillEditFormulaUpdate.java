/*
 * Formula handler for bill editing; it only passes its observer to FormulaHandler.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.utils.formula.FormulaHandler;

public class BillEditFormulaUpdate extends FormulaHandler {

	public BillEditFormulaUpdate(BillEditFormulaCompletedObserver observer) {
		super(observer);
	}

}
