/*
 * Turns a template's result bundle into a CardItemUpdateQueue and hands it to the owning
 * controller's processUpdateQueue. Data-select templates take their selected items from
 * RESULT_VALUE and queue one entry per key in the optional RESULT_EXTRAS bundle, so a bundle
 * without extras yields an empty queue. Every other template queues a single entry under its own
 * key.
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

class TemplateResultListener implements BaseInputTemplate.UpdateListener {
    final CardInputController owner;

    TemplateResultListener(CardInputController controller) {
        this.owner = controller;
    }

    @Override
    public void onTemplateResult(BaseInputTemplate template, Bundle result) {
        List<FormulaQueue.QueueItem> items = new ArrayList<FormulaQueue.QueueItem>();
        CardItemUpdateQueue queue = null;
        if (template instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) template).setItems(result.getParcelableArrayList("RESULT_VALUE"));
            Bundle extraBundle = result.getBundle("RESULT_EXTRAS");
            if (extraBundle != null) {
                for (String key : extraBundle.keySet()) {
                    // Bundle.getString returns null for a key whose value is not a string, so such
                    // entries are queued with a null value.
                    String value = extraBundle.getString(key);
                    FormulaQueue.QueueItem queueItem = new FormulaQueue.QueueItem(key, value);
                    items.add(queueItem);
                }
            }
            queue = new CardItemUpdateQueue(items);
        } else {
            String value = result.getString("RESULT_VALUE");
            // The queued value is read back from the card item after changeValueFromCard rather
            // than taken from the raw result string. A key missing from cardItems makes inputItem
            // null and throws on the next line.
            CardInputItem inputItem = owner.cardItems.get(template.getKey());
            inputItem.changeValueFromCard(value);
            value = inputItem.getValue();
            FormulaQueue.QueueItem queueItem = new FormulaQueue.QueueItem(template.getKey(), value);
            items.add(queueItem);
            queue = new CardItemUpdateQueue(items);
        }
        owner.processUpdateQueue(queue);
    }
}
