/*
 * Receives the result of a card input template and feeds it into the owning BillCardInput as an
 * update queue. A data-select result replaces the template's item list and queues each
 * RESULT_EXTRAS entry as a field update. Any other template's string result is written into its
 * CardInputItem first, and the item's resulting value is queued. Either way the owner's
 * processUpdateQueue runs the queue.
 */
package com.welritor.erp.library.ui.input.actions;

import android.os.Bundle;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class BillCardInputTemplateResultListener implements BaseInputTemplate.UpdateListener {

    final BillCardInput owner;

    BillCardInputTemplateResultListener(BillCardInput billCardInput) {
        owner = billCardInput;
    }

    @Override
    public void onTemplateResult(BaseInputTemplate template, Bundle bundle) {
        List<FormulaQueue.QueueItem> itemUpdateQueue = new ArrayList<>();
        CardItemUpdateQueue updateQueue;
        if (template instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) template).setItems(bundle.getParcelableArrayList("RESULT_VALUE"));
            // Each extras key is a field name and its string is the new value; with no extras
            // bundle the queue is empty and processUpdateQueue only finishes progress.
            Bundle quoteBundle = bundle.getBundle("RESULT_EXTRAS");
            if (quoteBundle != null) {
                Set<String> quoteFields = quoteBundle.keySet();
                for (String key : quoteFields) {
                    String value = quoteBundle.getString(key);
                    FormulaQueue.QueueItem queueItem = new FormulaQueue.QueueItem(key, value);
                    itemUpdateQueue.add(queueItem);
                }
            }
            updateQueue = new CardItemUpdateQueue(itemUpdateQueue);
        } else {
            String value = bundle.getString("RESULT_VALUE");
            CardInputItem inputItem = owner.items2.get(template.getKey());
            // The value goes through changeValueFromCard and is then read back, so the queue
            // carries whatever the item stored rather than the raw result string.
            inputItem.changeValueFromCard(value);
            value = inputItem.getValue();
            FormulaQueue.QueueItem queueItem = new FormulaQueue.QueueItem(template.getKey(), value);
            itemUpdateQueue.add(queueItem);
            updateQueue = new CardItemUpdateQueue(itemUpdateQueue);
        }
        owner.processUpdateQueue(updateQueue);
    }
}
