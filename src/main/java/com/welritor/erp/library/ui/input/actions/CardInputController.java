/*
 * Binds one row of an RCPDataTable to editable card fields and keeps them consistent as values
 * change. bindTable must come first to set the table, row and key, then buildItems makes a
 * CardInputItem per column, a template per visible column, and queues the initial data-select
 * refreshes. Every change runs through processUpdateQueue, which sets each queued item's value,
 * starts an asynchronous data-select refresh when an item requires one, applies replacement
 * relations, and finally evaluates the formulas of changed items. Formula completion returns
 * through formulaEvalCompleted and updateNextItem, and progress is reported to the data update
 * listener as the inverse of "still queued".
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.BillEditFormulaCompletedObserver;
import com.welritor.erp.library.ui.bill.edit.BillEditFormulaUpdate;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.bill.edit.BillEditRelationOtherListener;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.BooleanInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ComboInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.DateInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.ui.input.erp.template.NumberInputTemplate;
import com.welritor.erp.library.utils.formula.FormulaHandler;
import com.welritor.erp.library.utils.formula.FormulaHelper;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardInputController
        extends BaseInputAdapter
        implements BillEditFormulaCompletedObserver {
    private final String dataSourceName;
    /**
     * Keyed by column name, in column order, including hidden columns; this map is the source for
     * values, validation and saved fields.
     */
    final LinkedHashMap<String, CardInputItem> cardItems = new LinkedHashMap<>();
    private INodeQuoteObserver quoteObserver;
    private RCPDataTable table;
    private int rowIndex;
    private boolean isNewRow = false;
    private BillCardInput.DataUpdateProgressListener dataUpdateListener;
    private BillEditRelationOtherListener relationListener;
    /**
     * Holds the id returned by the latest refreshData call.
     */
    private int selectRequestId = -1;
    /**
     * One listener instance is shared by every template this controller creates.
     */
    private BaseInputTemplate.UpdateListener templateListener = new TemplateResultListener(this);

    public CardInputController(Context context, String dataSourceName, INodeQuoteObserver quoteObserver) {
        super(context);
        this.dataSourceName = dataSourceName;
        this.quoteObserver = quoteObserver;
    }

    /**
     * Builds a bundle keyed "[field]" for the given fields. "Qty" gives "[Qty]" with this card's
     * value ("" if unknown); "Head.Qty" where Head is another table gives "[Qty]" from the quote
     * observer, and is skipped entirely when there is no observer. A field whose table is this one
     * is read locally like an unqualified one.
     */
    Bundle buildResultExtras(String[] fields) {
        Bundle extras = new Bundle();
        if ((fields != null) && (fields.length > 0)) {
            for (String item : fields) {
                CharSequence formatKey;
                // indexOf > 0 means a field starting with "." is not split; after splitting only
                // the first two parts are used.
                if (item.indexOf(".") > 0) {
                    String[] quoteFieldId = item.split("\\.");
                    String tableName = quoteFieldId[0];
                    item = quoteFieldId[1];
                    if (!TextUtils.equals(getTableName(), tableName)) {
                        // 其它表的字段通过引用观察者取值
                        if (quoteObserver != null) {
                            String contextQuoteColumnValue = quoteObserver.getContextQuoteColumnValue(tableName, item);
                            extras.putString(TextHelper.concat("[", item, "]").toString(), contextQuoteColumnValue);
                        }
                        continue;
                    }
                    formatKey = TextHelper.concat("[", item, "]");
                } else {
                    formatKey = TextHelper.concat("[", item, "]");
                }
                extras.putString(formatKey.toString(), getItemValue(item));
            }
        }
        return extras;
    }

    /**
     * Checks run in order and the first match wins: bit, data-select, date, lookup; anything else
     * becomes a number template.
     */
    private BaseInputTemplate createTemplate(CardInputItem cardInputItem) {
        BaseInputTemplate template;
        if (CardInputUtils.isBitCard(cardInputItem)) {
            BooleanInputTemplate booleanInputTemplate = new BooleanInputTemplate();
            booleanInputTemplate.setValue(cardInputItem);
            template = booleanInputTemplate;
        } else if (CardInputUtils.isDataSelectCard(cardInputItem)) {
            ERPDataSelectTemplate erpDataSelectTemplate = new ERPDataSelectTemplate(dataSourceName);
            erpDataSelectTemplate.setValue(cardInputItem);
            // Data-select templates ask this controller, through DataSelectQuoteListener, for
            // values of quoted fields.
            erpDataSelectTemplate.setQuoteProvider(new DataSelectQuoteListener(this));
            template = erpDataSelectTemplate;
        } else if (CardInputUtils.isDateCard(cardInputItem)) {
            DateInputTemplate dateInputTemplate = new DateInputTemplate();
            dateInputTemplate.setValue(cardInputItem);
            template = dateInputTemplate;
        } else if (CardInputUtils.isLookUpCard(cardInputItem)) {
            ComboInputTemplate comboInputTemplate = new ComboInputTemplate();
            comboInputTemplate.setValue(cardInputItem);
            template = comboInputTemplate;
        } else {
            NumberInputTemplate inputTemplate = new NumberInputTemplate();
            inputTemplate.setValue(cardInputItem);
            template = inputTemplate;
        }
        template.setUpdateListener(templateListener);
        return template;
    }

    /**
     * Used when a data-select refresh returns: the queue's current item is the one that started
     * the refresh, so its template gets the new table before the queue resumes.
     */
    void handleBindQuoteResult(RCPDataTable dataTable, CardItemUpdateQueue updateQueue) {
        String updateFieldKey = updateQueue.get().Key;
        applyTableToItem(dataTable, updateFieldKey);
        processUpdateQueue(updateQueue);
    }

    /**
     * cardItems and template keys both use the column name, so the same key finds the item and its
     * template.
     */
    private void applyTableToItem(RCPDataTable dataTable, String itemKey) {
        CardInputItem updateItem = cardItems.get(itemKey);
        InputField inputField = findItemByKey(updateItem.ColName);
        if (inputField instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) inputField).setDataTable(dataTable);
        }
        applyRelations(updateItem);
    }

    private void addTemplate(BaseInputTemplate template) {
        items.add(template);
    }

    /**
     * The listener receives the opposite flag: false while the queue is running, true once it
     * finishes.
     */
    private void setProgress(boolean queued) {
        if (dataUpdateListener != null) {
            dataUpdateListener.onDataUpdateProgress(!queued);
        }
    }

    /**
     * Only the replacement relation is handled. A target written as "table.field" is passed to the
     * relation listener; a plain target is updated only if this table has that column, through its
     * own one-item queue that runs before the caller continues.
     */
    private void applyRelations(CardInputItem cardInputItem) {
        String relations = cardInputItem.Relations;
        if (!TextHelper.isEmpty(relations)) {
            if (TextHelper.equals(relations, "替换")) {
                /*替换关系处理*/
                String aimItem = cardInputItem.AimFields;
                if (aimItem.contains(".")) {
                    // 关系字段在其它表，调用回调函数，通知其它表更新
                    if (relationListener != null) {
                        relationListener.onRelationOtherChanged(relations, aimItem, cardInputItem.getValue());
                    }
                } else {
                    // 看目标字段是否在本表中
                    List<FormulaQueue.QueueItem> queueItems = new ArrayList<FormulaQueue.QueueItem>();
                    int index = table.getColumnIndex(aimItem);
                    if (index >= 0) {
                        // The target field aimItem is queued with this item's value.
                        FormulaQueue.QueueItem queueItem = new FormulaQueue.QueueItem(aimItem, cardInputItem.getValue());
                        queueItems.add(queueItem);
                        CardItemUpdateQueue itemUpdateQueue = new CardItemUpdateQueue(queueItems);
                        processUpdateQueue(itemUpdateQueue);
                    }
                }
            }
        }
    }

    /**
     * Continues the queue after formulas finish: each remaining item takes its queued value and
     * records whether it changed. Unlike processUpdateQueue, no data-select refresh, relation or
     * formula runs here.
     */
    private void updateNextItem(CardItemUpdateQueue updateQueue) {
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem queueItem = updateQueue.get();
            CardInputItem cardInputItem = cardItems.get(queueItem.Key);
            cardInputItem.changeValue(queueItem.value.toString());
            queueItem.isUpdated(cardInputItem.isChanged);
            updateNextItem(updateQueue);
        } else {
            setProgress(false);
        }
    }

    /**
     * Formulas are separated by ";", e.g. "a=b+1;c=a*2" is two formulas and the handler's count is
     * set to 2. A formula that fails to calculate shows an alert with the helper's error message.
     */
    private void evalFormulas(String formula) {
        String[] formulaList = formula.split(";");
        FormulaHandler handler = new BillEditFormulaUpdate(this);
        handler.setCount(formulaList.length);
        for (String item : formulaList) {
            FormulaHelper helper = new FormulaHelper(handler, item);
            if (!helper.calc()) {
                MessageUtils.showAlertDialog(getContext2(), "公式计算异常", helper.getErrorMessage());
            }
        }
    }

    /**
     * Queues every visible item that requires data-select refresh and already has a value; with
     * none, nothing is processed and progress is not reported.
     */
    private void queueDataSelectRefresh() {
        List<FormulaQueue.QueueItem> queueItems = new ArrayList<>();
        for (String key : cardItems.keySet()) {
            CardInputItem cardInputItem = cardItems.get(key);
            if (!cardInputItem.isHidden) {
                if (cardInputItem.isDataSelectRefresh()) {
                    if (!cardInputItem.isEmpty()) {
                        FormulaQueue.QueueItem item = new FormulaQueue.QueueItem(key, cardInputItem.getValue());
                        queueItems.add(item);
                    }
                }
            }
        }
        if (queueItems.size() > 0) {
            processUpdateQueue(new CardItemUpdateQueue(queueItems));
        }
    }

    /**
     * Resets both item caches so a new table or row starts empty; buildItems must be called
     * afterwards to populate them.
     */
    public void bindTable(RCPDataTable dataTable, int row, boolean isNew) {
        setKey(dataTable.TableName);
        this.table = dataTable;
        this.rowIndex = row;
        isNewRow = isNew;
        cardItems.clear();
        items.clear();
    }

    /**
     * Applies the current queue value, then starts an asynchronous refresh; RefreshDataListener
     * resumes the queue later. Without a template for the column the queue simply continues.
     */
    public void startDataSelect(CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem queueItem = updateQueue.get();
        CardInputItem cardInputItem = cardItems.get(queueItem.Key);
        cardInputItem.changeValue(queueItem.value.toString());
        InputField inputField = findItemByKey(cardInputItem.ColName);
        if (inputField != null) {
            // The template found for a data-select item is assumed to be an ERPDataSelectTemplate.
            selectRequestId = ((ERPDataSelectTemplate) inputField).refreshData(getContext2(), new RefreshDataListener(this, updateQueue));
        } else {
            processUpdateQueue(updateQueue);
        }
    }

    public void setDataUpdateListener(BillCardInput.DataUpdateProgressListener dataUpdateListener) {
        this.dataUpdateListener = dataUpdateListener;
    }

    /**
     * Processes one item per call and recurses for the next. A data-select item with a non-empty
     * value leaves the loop at startDataSelect and resumes after its refresh. Once the queue is
     * empty, every updated item with formulas has them evaluated; an updated item without formulas
     * ends progress.
     */
    public void processUpdateQueue(CardItemUpdateQueue updateQueue) {
        setProgress(true);
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem queueItem = updateQueue.get();
            CardInputItem cardInputItem = cardItems.get(queueItem.Key);
            // The item value is set before the refresh check, so the refresh sees the new value.
            cardInputItem.changeValue(queueItem.value.toString());
            if (cardInputItem.isDataSelectRefresh()) {
                if (!cardInputItem.isEmpty()) {
                    startDataSelect(updateQueue);
                    return;
                }
            }
            updateQueue.changeUpdated(cardInputItem.isChanged);
            applyRelations(cardInputItem);
            processUpdateQueue(updateQueue);
        } else {
            List<FormulaQueue.QueueItem> fieldItems = updateQueue.getUpdatedItems();
            if (fieldItems.size() <= 0) {
                //更新完成
                setProgress(false);
            } else {
                for (FormulaQueue.QueueItem queueItem : fieldItems) {
                    CardInputItem inputItem = cardItems.get(queueItem.Key);
                    String formula = inputItem.Formulas;
                    if (!TextHelper.isEmpty(formula)) {
                        evalFormulas(formula);
                    } else {
                        //没有更新公式，更新完成
                        setProgress(false);
                    }
                }
            }
        }
    }

    /**
     * Unknown keys give "" rather than null; formula evaluation reads fields through this as well.
     */
    public String getItemValue(String key) {
        if (cardItems.containsKey(key)) {
            return cardItems.get(key).getValue();
        }

        return "";
    }

    /**
     * Stops at the first required item that is empty, in column order, and shows its caption
     * without trailing hash marks; returns true only when none fail.
     */
    public boolean validateRequiredFields() {
        for (Map.Entry<String, CardInputItem> entry : cardItems.entrySet()) {
            CardInputItem inputItem = entry.getValue();
            if (inputItem.needCheckSafe()) {
                if (inputItem.isEmpty()) {
                    ToastCell.show(getContext2(), TextHelper.concat("[",
                            DataSelectBubbleUtils.stripTrailingHashes(inputItem.Caption), "]\t为必录项,不能为空!").toString());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Includes hidden columns; values pass through formatNodeItemValueForNull before saving.
     */
    public HashMap<String, String> collectFormValues() {
        HashMap<String, String> updateFields = new HashMap<>();
        for (Map.Entry<String, CardInputItem> entry : cardItems.entrySet()) {
            CardInputItem inputItem = entry.getValue();
            updateFields.put(inputItem.ColName, BillEditHelper.formatNodeItemValueForNull(inputItem));
        }
        return updateFields;
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue updateQueue) {
        updateNextItem(updateQueue);
    }

    public int getRowIndex() {
        // New rows report -1 so callers can tell them from an existing table row.
        return isNewRow() ? -1 : rowIndex;
    }

    @Override
    public String getFormulaData(String key) {
        return getItemValue(key);
    }

    public String getTableName() {
        return table.TableName;
    }

    public boolean isNewRow() {
        return isNewRow;
    }

    /**
     * Every column gets an item, but only visible ones get a template; the initial data-select
     * refresh runs after all items exist, because it reads the whole map. Call once per bindTable,
     * since templates are appended.
     */
    public void buildItems() {
        int columnsCount = table.ColumnsCount();
        for (int index = 0; index < columnsCount; index++) {
            CardInputItem inputItem = new CardInputItem(table, rowIndex, index);
            cardItems.put(inputItem.ColName, inputItem);
            if (!inputItem.isHidden) {
                addTemplate(createTemplate(inputItem));
            }
        }

        queueDataSelectRefresh();
    }
}
