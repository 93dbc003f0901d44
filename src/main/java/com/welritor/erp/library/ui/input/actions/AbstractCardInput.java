/*
 * Keeps the field values of an input card in step as the user edits. processUpdateQueue walks a
 * CardItemUpdateQueue one item at a time. It writes each value into its item. For a data-select
 * item that has a value, it pauses while that template reloads its table and resumes once
 * DataSelectRefreshDelegate calls back. It applies any "替换" relation, which can start a nested
 * queue. When the queue is drained, it runs the formulas of the updated items, and their results
 * come back through formulaEvalCompleted. Subclasses supply item lookup, values, column and table
 * checks, and progress reporting.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.os.Bundle;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.BillEditFormulaCompletedObserver;
import com.welritor.erp.library.ui.bill.edit.BillEditFormulaUpdate;
import com.welritor.erp.library.ui.bill.edit.BillEditRelationOtherListener;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.BooleanInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.CharSequenceInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ComboInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.DateInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.ui.input.erp.template.NumberInputTemplate;
import com.welritor.erp.library.utils.formula.FormulaHandler;
import com.welritor.erp.library.utils.formula.FormulaHelper;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * E is the item type that subclasses look up by key in findItem; everything in this class reaches
 * items only through the abstract accessors.
 */
public abstract class AbstractCardInput<E extends CardInputItem> extends BaseInputAdapter implements BillEditFormulaCompletedObserver {
    /**
     * Passed to every ERPDataSelectTemplate this adapter creates.
     */
    protected final String cardKey;
    /**
     * Package-visible so DataSelectQuoteAdapter can hand it to createQuoteBundle for keys that
     * name another table.
     */
    INodeQuoteObserver quoteObserver;
    /**
     * Receives "替换" relations whose AimFields contain a dot; while it is null such relations have
     * no effect.
     */
    private BillEditRelationOtherListener relationOtherListener;
    /**
     * Holds the value returned by the most recent refreshData call in updateItemValue.
     */
    private int requestId = -1;

    public AbstractCardInput(Context context, String key, INodeQuoteObserver quoteObserver) {
        super(context);
        this.cardKey = key;
        this.quoteObserver = quoteObserver;
    }

    /**
     * Builds the quote values a data-select template needs, keyed as "[column]". For example, with
     * the current table "Detail" and quoteKeys {"Amount", "Head.Customer"}, "[Amount]" gets
     * getItemValue("Amount") and "[Customer]" gets the observer's value for Head/Customer. A null
     * or empty array gives an empty bundle.
     */
    Bundle createQuoteBundle(String[] quoteKeys, INodeQuoteObserver quoteObserverProvider) {
        Bundle bundle = new Bundle();
        if (quoteKeys != null && quoteKeys.length > 0) {
            for (String key : quoteKeys) {
                CharSequence quoteKey;
                // Only a dot after the first character splits the key, so ".x" is read as a plain
                // column. "A.b.c" uses table A and column b. The bracketed key drops the table
                // name either way.
                if (key.indexOf(".") > 0) {
                    String[] keyPairs = key.split("\\.");
                    String tableName = keyPairs[0];
                    key = keyPairs[1];
                    // A prefix naming this card's own table is treated like an unprefixed key and
                    // read locally.
                    if (isCurrentTable(tableName)) {
                        quoteKey = TextHelper.concat("[", key, "]");
                    } else {
                        //可能来自其他节点，具体是否应该跨节点引用
                        if (quoteObserverProvider != null) {
                            String value = quoteObserverProvider.getContextQuoteColumnValue(tableName, key);
                            bundle.putString(TextHelper.concat("[", key, "]").toString(), value);
                        }
                        // Skips the local lookup below; when the provider is null, the key is left
                        // out of the bundle entirely.
                        continue;
                    }
                } else {
                    quoteKey = TextHelper.concat("[", key, "]");
                }
                String value = getItemValue(key);
                bundle.putString(quoteKey.toString(), value);
            }
        }
        return bundle;

    }

    /**
     * Resumes a queue that paused for an asynchronous data-select refresh. The cursor still points
     * at the item that started the refresh, so get() returns it, and processUpdateQueue then moves
     * on to the next item.
     */
    void onDataSelectRefreshed(RCPDataTable table, CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem queueItem = updateQueue.get();
        refreshDataSelectItem(table, queueItem.Key);
        processUpdateQueue(updateQueue);
    }


    /**
     * Installs the refreshed table on the item's field only if that field is an
     * ERPDataSelectTemplate. It then applies the item's replace relation, which is the step
     * processUpdateQueue skipped when it handed the item off.
     */
    private void refreshDataSelectItem(RCPDataTable table, String queueItemKey) {
        E item = findItem(queueItemKey);
        InputField ERPDataSelectTemplate = findItemByKey(item.ColName);
        if (ERPDataSelectTemplate instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) ERPDataSelectTemplate).setDataTable(table);
        }
        applyReplaceRelation(item);
    }

    /**
     * Copies the item's value to another field when Relations is "替换"; any other non-empty
     * relation is ignored.
     */
    private void applyReplaceRelation(CardInputItem item) {
        String relations = item.Relations;
        String value = item.getValue();

        if (TextHelper.isEmpty(relations)) {
            return;
        }
        if (TextHelper.equals(relations, "替换")) {
            String aimFields = item.AimFields;
            //更新其他节点
            if (aimFields.contains(".")) {
                if (relationOtherListener != null) {
                    relationOtherListener.onRelationOtherChanged(relations, aimFields, value);
                }
            } else {
                //更新同节点字段
                List<FormulaQueue.QueueItem> updateItems = new ArrayList<>();
                // For example, an item with AimFields "Price" and value "12.5" queues ("Price",
                // "12.5"). That queue goes through the full processUpdateQueue steps at once,
                // before the caller's queue continues.
                if (containsColumn(aimFields)) {
                    updateItems.add(new FormulaQueue.QueueItem(aimFields, value));
                    processUpdateQueue(new CardItemUpdateQueue(updateItems));
                }
            }
        }
    }

    /**
     * Called with true at each queue step and with false when processing or formula evaluation
     * finishes.
     */
    protected abstract void notifyDataUpdateProgress(boolean needShowWaitDialog);

    /**
     * May return null; processUpdateQueue, updateItemValue and formula results skip unknown keys,
     * but refreshDataSelectItem does not.
     */
    protected abstract E findItem(String key);

    /**
     * Source of values for quote bundles and for formula operands through getFormulaData.
     */
    protected abstract String getItemValue(String key);

    /**
     * Decides whether a plain AimFields name can receive a replace relation on this card.
     */
    protected abstract boolean containsColumn(String columnName);

    /**
     * Lets createQuoteBundle tell a local "table.column" key from one on another node.
     */
    protected abstract boolean isCurrentTable(String currentTable);

    /**
     * Applies formula results. It steps through the rest of the queue, sets each known item and
     * records its isChanged flag on the queue entry, then reports completion. It does not trigger
     * refreshes, relations or further formulas, so formula results do not cascade.
     */
    private void updateQueueValues(CardItemUpdateQueue updateQueue) {
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem data = updateQueue.get();
            E updateItem = findItem(data.Key);
            if (updateItem != null) {
                updateItem.changeValue(data.value.toString());
                //更新面板的结果
                data.isUpdated(updateItem.isChanged);
            }
            updateQueueValues(updateQueue);
        } else {
            notifyDataUpdateProgress(false);
        }
    }

    /**
     * Receives the queue of formula results once evaluation started by runFormulas has finished.
     */
    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        updateQueueValues(queue);
    }

    /**
     * Evaluates a semicolon-separated formula list through one shared BillEditFormulaUpdate
     * handler whose count is the number of entries. For example, "A=B*2;C=A+1;" splits into 2
     * entries, because String.split drops trailing empty strings.
     */
    private void runFormulas(String formula) {

        String[] formulas = formula.split(";");

        FormulaHandler handler = new BillEditFormulaUpdate(this);
        handler.setCount(formulas.length);
        for (String entry : formulas) {
            FormulaHelper helper = new FormulaHelper(handler, entry);
            // A failing entry shows an alert with the helper's message, and the remaining entries
            // are still evaluated.
            boolean isEvalSuccess = helper.calc();
            if (!isEvalSuccess) {
                MessageUtils.showAlertDialog(getContext(), "公式计算异常", helper.getErrorMessage());
            }
        }
    }

    /**
     * The formula engine reads operand values through this, so unknown keys get whatever
     * getItemValue returns.
     */
    @Override
    public String getFormulaData(String key) {
        return getItemValue(key);
    }


    /**
     * One listener is shared by every template so all user results enter processUpdateQueue.
     */
    protected final BaseInputTemplate.UpdateListener templateListener = new AbstractCardInputTemplateResultListener(this);

    /**
     * Picks the template type in a fixed order: boolean, data-select, date, lookup, and number for
     * anything else. An item matching several checks gets the first one. Only data-select
     * templates get the card key and a quote provider.
     */
    protected BaseInputTemplate createTemplate(CardInputItem item) {
        if (CardInputUtils.isBitCard(item)) {
            BooleanInputTemplate template = new BooleanInputTemplate();
            template.setValue(item);
            template.setUpdateListener(templateListener);
            return template;
        } else if (CardInputUtils.isDataSelectCard(item)) {
            ERPDataSelectTemplate template = new ERPDataSelectTemplate(cardKey);
            template.setValue(item);
            template.setUpdateListener(templateListener);
            template.setQuoteProvider(new DataSelectQuoteAdapter(this));
            return template;
        } else if (CardInputUtils.isDateCard(item)) {
            DateInputTemplate template = new DateInputTemplate();
            template.setValue(item);
            template.setUpdateListener(templateListener);
            return template;
        } else if (CardInputUtils.isLookUpCard(item)) {
            ComboInputTemplate template = new ComboInputTemplate();
            template.setValue(item);
            template.setUpdateListener(templateListener);
            return template;
        } else {
            NumberInputTemplate template = new NumberInputTemplate();
            template.setValue(item);
            template.setUpdateListener(templateListener);
            return template;
        }
    }

    /**
     * The key serves as both key and display name of the read-only label.
     */
    protected CharSequenceInputTemplate createLabelTemplate(String key, CharSequence value) {
        CharSequenceInputTemplate labelTemplate = new CharSequenceInputTemplate();
        labelTemplate.setKey(key);
        labelTemplate.setName(key);
        labelTemplate.setValue(value);
        return labelTemplate;
    }

    /**
     * Starts an asynchronous reload of a data-select field for the current queue item. The
     * delegate keeps the queue so onDataSelectRefreshed can continue it. A missing item or field
     * continues the queue at once instead.
     */
    public void updateItemValue(CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem item = updateQueue.get();
        E cardItem = findItem(item.Key);
        if (cardItem == null) {
            processUpdateQueue(updateQueue);
            return;
        }
        cardItem.changeValue(item.value.toString());
        InputField ERPDataSelectTemplate = findItemByKey(cardItem.ColName);
        if (ERPDataSelectTemplate != null) {
            ERPDataSelectTemplate template = (ERPDataSelectTemplate) ERPDataSelectTemplate;
            this.requestId = template.refreshData(getContext(), new DataSelectRefreshDelegate(this, updateQueue));
        } else {
            processUpdateQueue(updateQueue);
        }
    }

    /**
     * An empty list does nothing, not even a progress notification.
     */
    protected void processItemList(List<FormulaQueue.QueueItem> priorityItems) {
        if (priorityItems.size() > 0) {
            processUpdateQueue(new CardItemUpdateQueue(priorityItems));
        }
    }

    /**
     * For example, key "qty" yields a label keyed "qty_tip".
     */
    protected CharSequenceInputTemplate createTipTemplate(String key, CharSequence value) {
        return createLabelTemplate(String.format("%s_tip", key), value);
    }

    /**
     * 处理更新队列
     *
     * @param updateQueue 更新的项目队列
     */
    public void processUpdateQueue(CardItemUpdateQueue updateQueue) {
        // Reported on every step, including the final one before formulas run.
        notifyDataUpdateProgress(true);
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem data = updateQueue.get();
            E updateItem = findItem(data.Key);
            if (updateItem != null) {
                updateItem.changeValue(data.value.toString());
                // A data-select item with a value needs its table reloaded first. The method
                // returns here, and the refresh callback resumes the queue.
                if (updateItem.isDataSelectRefresh() && !updateItem.isEmpty()) {
                    updateItemValue(updateQueue);
                    return;
                }
                //更新面板的结果
                updateQueue.changeUpdated(updateItem.isChanged);

                //替换关系
                applyReplaceRelation(updateItem);
            }
            // Continues with the next entry; the queue's own cursor carries the position between
            // calls.
            processUpdateQueue(updateQueue);
        } else {
            // With the queue drained, the formulas of each changed item run. Each item without
            // formulas reports completion, so several false notifications can occur.
            List<FormulaQueue.QueueItem> itemList = updateQueue.getUpdatedItems();
            if (itemList.size() > 0) {
                for (FormulaQueue.QueueItem item : itemList) {
                    E cardItem = findItem(item.Key);
                    String formula = cardItem.Formulas;
                    if (!TextHelper.isEmpty(formula)) {
                        runFormulas(formula);
                    } else {
                        //公式计算完成
                        notifyDataUpdateProgress(false);
                    }
                }
            } else {
                notifyDataUpdateProgress(false);
            }

        }
    }
}
