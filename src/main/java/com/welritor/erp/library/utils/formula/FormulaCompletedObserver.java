/*
 * Receives a finished batch of formula results and answers field lookups by key.
 */
package com.welritor.erp.library.utils.formula;

import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;

public interface FormulaCompletedObserver {
    void formulaEvalCompleted(CardItemUpdateQueue data);

    String getFormulaData(String key);
}
