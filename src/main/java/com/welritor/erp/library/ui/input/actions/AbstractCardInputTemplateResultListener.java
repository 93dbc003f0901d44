/*
 * Turns a template's result bundle into an update queue and hands it to the owning card's
 * processUpdateQueue. For a data-select template, the selected rows go onto the template, and each
 * "RESULT_EXTRAS" entry becomes a queue item. Any other template contributes one item: its key
 * with the value the card item reports after the change.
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

class AbstractCardInputTemplateResultListener implements BaseInputTemplate.UpdateListener {
    final AbstractCardInput owner;

    AbstractCardInputTemplateResultListener(AbstractCardInput owner) {
        this.owner = owner;
    }

    @Override
    public void onTemplateResult(BaseInputTemplate template, Bundle extras) {
        CardItemUpdateQueue updateQueue;
        List<FormulaQueue.QueueItem> updateData = new ArrayList<>();
        // The data-select template's own key is queued only if it appears in the extras; missing
        // extras give an empty queue.
        if (template instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) template).setItems(extras.getParcelableArrayList("RESULT_VALUE"));
            Bundle resultBundle = extras.getBundle("RESULT_EXTRAS");
            if (resultBundle != null) {
                for (String key : resultBundle.keySet()) {
                    String value = resultBundle.getString(key);
                    updateData.add(new FormulaQueue.QueueItem(key, value));
                }
            }
            updateQueue = new CardItemUpdateQueue(updateData);
        } else {
            String value = extras.getString("RESULT_VALUE");

            // Queues what the item reports after changeValueFromCard rather than the raw result
            // string.
            CardInputItem cardInputItem = owner.findItem(template.getKey());
            cardInputItem.changeValueFromCard(value);
            value = cardInputItem.getValue();

            updateData.add(new FormulaQueue.QueueItem(template.getKey(), value));
            updateQueue = new CardItemUpdateQueue(updateData);
        }
        owner.processUpdateQueue(updateQueue);
    }
}
