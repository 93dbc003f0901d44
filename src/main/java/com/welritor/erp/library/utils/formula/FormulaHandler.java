/*
 * Adapts FormulaDataListener calls to a FormulaCompletedObserver. Lookups are forwarded with the
 * key upper-cased, and each result is stored as an upper-cased key with its decimal text until the
 * expected count is reached.
 */
package com.welritor.erp.library.utils.formula;

import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormulaHandler implements FormulaDataListener {
    private final FormulaCompletedObserver observer;
    private final List<FormulaQueue.QueueItem> items = new ArrayList<>();
    private int formulaCount;

    public FormulaHandler(FormulaCompletedObserver observer) {
        this.observer = observer;
    }

    @Override
    public Object getFormulaData(String fieldBinding) {
        return observer.getFormulaData(fieldBinding.toUpperCase());
    }

    /**
     * Must be set to the number of expected results before any of them arrive.
     */
    public void setCount(int count) {
        this.formulaCount = count;
    }

    @Override
    public void updateFormulaData(String fieldBinding, final BigDecimal result) {
        items.add(new FormulaQueue.QueueItem(fieldBinding.toUpperCase(), result.toString()));
        // Items are never cleared, so with a fixed count the observer is called at most once, when
        // the count-th result is added; a count of 0 never calls it.
        if (items.size() == formulaCount) {
            CardItemUpdateQueue formulaQueue = new CardItemUpdateQueue(items);
            observer.formulaEvalCompleted(formulaQueue);
        }
    }
}
