/*
 * Names FormulaQueue for card item updates without changing its behavior.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.List;

public class CardItemUpdateQueue extends FormulaQueue {

    public CardItemUpdateQueue(List<QueueItem> queueItems) {
        super(queueItems);
    }
}
