/*
 * Turns a finished card input into an update queue and hands it to the node preference. A
 * data-select card reports several column values in a Bundle, one queue item per key. Any other
 * card adds a single item with its key and the current value of the matching input item.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;

import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputObserver;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.ArrayList;
import java.util.List;

class NodeInputObserver implements CardInputObserver {
    final CardEditNodePreference nodePreference;

    NodeInputObserver(CardEditNodePreference nodePreference) {
        this.nodePreference = nodePreference;
    }

    @Override
    public void completed(CardPreference holder, Bundle args) {
        CardItemUpdateQueue queue;

        List<FormulaQueue.QueueItem> items = new ArrayList<>();

        if (holder instanceof CardInputDataSelectPreference) {
            // A null Bundle from a data-select card still applies an empty queue.
            if (args != null) {
                for (String key : args.keySet()) {
                    String val = args.getString(key);
                    FormulaQueue.QueueItem item = new FormulaQueue.QueueItem(key, val);
                    items.add(item);
                }
            }

            queue = new CardItemUpdateQueue(items);
        } else {
            String value;
            // The card's key must match an entry in mItems; the value is read from there, not from
            // the Bundle.
            CardInputItem item = nodePreference.mItems.get(holder.getKey());
            value = item.getValue();
            FormulaQueue.QueueItem queueItem;
            queueItem = new FormulaQueue.QueueItem(holder.getKey(), value);
            items.add(queueItem);

            queue = new CardItemUpdateQueue(items);
        }
        nodePreference.updateValue(queue);
    }
}
