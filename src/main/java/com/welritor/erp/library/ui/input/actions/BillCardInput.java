/*
 * Binds input templates to one row of an RCPDataTable. The items2 map holds an item per column,
 * and there is a template for each visible column. bindTable must come before initCardItems, which
 * builds the items and queues data-select refreshes for prefilled values. Edits follow the same
 * queue pipeline as AbstractCardInput. checkRequiredFields validates the row and commitToDataTable
 * writes the values back.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataRow;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillCardInput extends BaseInputAdapter implements BillEditFormulaCompletedObserver {
    private final String cardKey;
    private RCPDataTable dataTable;
    private int rowIndex;
    INodeQuoteObserver quoteObserver;

    private BillEditRelationOtherListener relationOtherListener;
    /**
     * Keyed by column name in column order, so refresh queuing and required-field checks visit
     * columns as the table lists them. Hidden columns are included but have no template.
     */
    final LinkedHashMap<String, CardInputItem> items2 = new LinkedHashMap<>();
    private int requestId = -1;

    public BillCardInput(Context context, String key, INodeQuoteObserver quoteObserver) {
        super(context);
        this.cardKey = key;
        this.quoteObserver = quoteObserver;
    }

    /**
     * Same quote building as AbstractCardInput, except that the local table is recognised by
     * comparing with getTableName.
     */
    Bundle createQuoteBundle(String[] quoteKeys, INodeQuoteObserver quoteObserverProvider) {
        Bundle bundle = new Bundle();
        if (quoteKeys != null && quoteKeys.length > 0) {
            for (String key : quoteKeys) {
                CharSequence quoteKey;
                if (key.indexOf(".") > 0) {
                    String[] keyPairs = key.split("\\.");
                    String tableName = keyPairs[0];
                    key = keyPairs[1];
                    if (TextUtils.equals(getTableName(), tableName)) {
                        quoteKey = TextHelper.concat("[", key, "]");
                    } else {
                        //可能来自其他节点，具体是否应该跨节点引用
                        if (quoteObserverProvider != null) {
                            String value = quoteObserverProvider.getContextQuoteColumnValue(tableName, key);
                            bundle.putString(TextHelper.concat("[", key, "]").toString(), value);
                        }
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

    void onDataSelectRefreshed(RCPDataTable table, CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem queueItem = updateQueue.get();
        refreshDataSelectItem(table, queueItem.Key);
        processUpdateQueue(updateQueue);
    }

    private void refreshDataSelectItem(RCPDataTable table, String queueItemKey) {
        CardInputItem item = items2.get(queueItemKey);
        InputField ERPDataSelectTemplate = findItemByKey(item.ColName);
        if (ERPDataSelectTemplate instanceof ERPDataSelectTemplate) {
            ((ERPDataSelectTemplate) ERPDataSelectTemplate).setDataTable(table);
        }
        applyReplaceRelation(item);
    }

    private void addTemplate(BaseInputTemplate template) {
        items.add(template);
    }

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
            template.setQuoteProvider(new QuoteValueCallback(this));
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
     * Clears both the items and the templates. initCardItems must follow, since it reads the table
     * and row stored here.
     */
    public void bindTable(RCPDataTable table, int row) {
        setTableName(table.TableName);
        this.dataTable = table;
        this.rowIndex = row;
        items2.clear();

        items.clear();
    }


    /**
     * Inverts the flag for the listener: it gets false while a queue step runs and true once
     * processing is done.
     */
    private void notifyDataUpdateProgress(boolean flag) {
        if (dataUpdateListener != null) {
            dataUpdateListener.onDataUpdateProgress(!flag);
        }

    }

    /**
     * Only the "替换" relation is handled; a dotted AimFields goes to the other-node listener,
     * otherwise AimFields is queued with the item's value only if it names a column of this table.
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
                // Only a non-negative index counts as a column of the bound table.
                int column = dataTable.getColumnIndex(aimFields);
                if (column >= 0) {
                    // The queued key is AimFields, so the new queue updates the target column.
                    updateItems.add(new FormulaQueue.QueueItem(aimFields, value));
                    processUpdateQueue(new CardItemUpdateQueue(updateItems));
                }
            }
        }
    }

    public void setRelationOtherListener(BillEditRelationOtherListener listener) {
        this.relationOtherListener = listener;
    }

    /**
     * Receives false while updates are in progress and true when they finish.
     */
    public static interface DataUpdateProgressListener {
        void onDataUpdateProgress(boolean hasUpdate);
    }

    /**
     * Sets the current queue item's value and starts a refresh of its field, giving the listener
     * the queue. Without a field, the queue continues at once.
     */
    public void updateItemValue(CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem item = updateQueue.get();
        CardInputItem cardItem = items2.get(item.Key);
        cardItem.changeValue(item.value.toString());
        InputField ERPDataSelectTemplate = findItemByKey(cardItem.ColName);
        if (ERPDataSelectTemplate != null) {
            ERPDataSelectTemplate template = (ERPDataSelectTemplate) ERPDataSelectTemplate;
            this.requestId = template.refreshData(getContext(), new DataSelectRefreshListener(this, updateQueue));
        } else {
            processUpdateQueue(updateQueue);
        }
    }

    /**
     * Writes formula results into items and marks each entry's change state. It ends with a
     * completion notification and starts no further updates.
     */
    private void updateQueueValues(CardItemUpdateQueue updateQueue) {
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem data = updateQueue.get();
            CardInputItem updateItem = items2.get(data.Key);
            updateItem.changeValue(data.value.toString());
            //更新面板的结果
            data.isUpdated(updateItem.isChanged);
            updateQueueValues(updateQueue);
        } else {
            notifyDataUpdateProgress(false);
        }
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        updateQueueValues(queue);
    }

    /**
     * For example, "Qty*2;Price" gives a handler count of 2 and two FormulaHelper evaluations; a
     * failure shows an alert and the loop continues.
     */
    private void runFormulas(String formula) {

        String[] formulas = formula.split(";");

        FormulaHandler handler = new BillEditFormulaUpdate(this);
        handler.setCount(formulas.length);
        for (String entry : formulas) {
            FormulaHelper helper = new FormulaHelper(handler, entry);
            boolean isEvalSuccess = helper.calc();
            if (!isEvalSuccess) {
                MessageUtils.showAlertDialog(getContext(), "公式计算异常", helper.getErrorMessage());
            }
        }
    }

    /**
     * 处理更新队列
     *
     * @param updateQueue 更新的项目队列
     */
    public void processUpdateQueue(CardItemUpdateQueue updateQueue) {
        // Same step order as AbstractCardInput: set value, pause for a data-select refresh, mark
        // the change, apply the relation, continue, then run formulas once the queue is drained.
        notifyDataUpdateProgress(true);
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem data = updateQueue.get();
            CardInputItem updateItem = items2.get(data.Key);
            updateItem.changeValue(data.value.toString());
            if (updateItem.isDataSelectRefresh() && !updateItem.isEmpty()) {
                updateItemValue(updateQueue);
                return;
            }
            //更新面板的结果
            updateQueue.changeUpdated(updateItem.isChanged);

            //替换关系
            applyReplaceRelation(updateItem);

            processUpdateQueue(updateQueue);
        } else {
            List<FormulaQueue.QueueItem> itemList = updateQueue.getUpdatedItems();
            if (itemList.size() > 0) {
                for (FormulaQueue.QueueItem item : itemList) {
                    CardInputItem cardItem = items2.get(item.Key);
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

    public boolean containsItem(String key) {
        if (items2 == null) {
            return false;
        }
        return items2.containsKey(key);
    }

    /**
     * An unknown column gives "", so formulas and quote bundles see an empty string rather than
     * null.
     */
    public String getItemValue(String colName) {
        if (items2.containsKey(colName)) {
            CardInputItem item = items2.get(colName);
            return item.getValue();
        }
        return "";
    }

    private DataUpdateProgressListener dataUpdateListener;


    @Override
    public String getFormulaData(String key) {
        return getItemValue(key);
    }

    private BaseInputTemplate.UpdateListener templateListener = new BillCardInputTemplateResultListener(this);

    /**
     * 在模板面板中绑定到表
     */
    public void initCardItems() {
        // Builds items in column index order. A repeated column name replaces the earlier map
        // entry, but both columns still get templates.
        int columnCount = dataTable.ColumnsCount();
        for (int i = 0; i < columnCount; i++) {
            CardInputItem item = new CardInputItem(dataTable, rowIndex, i);
            items2.put(item.ColName, item);
            if (!item.isHidden) {
                BaseInputTemplate template = createTemplate(item);
                addTemplate(template);
            }
        }
        queueDataSelectRefresh();
    }

    /**
     * Collects visible data-select items that already hold a value into one queue, so their tables
     * load when the card opens. For example, two prefilled such columns are refreshed one after
     * the other, because each pauses the queue until its callback.
     */
    private void queueDataSelectRefresh() {
        List<FormulaQueue.QueueItem> priorityItems = new ArrayList<>();
        for (String key : items2.keySet()) {
            CardInputItem item = items2.get(key);
            if (!item.isHidden) {
                if (item.isDataSelectRefresh()) {
                    if (!item.isEmpty()) {
                        priorityItems.add(new FormulaQueue.QueueItem(key, item.getValue()));
                    }
                }
            }
        }
        if (priorityItems.size() > 0) {
            processUpdateQueue(new CardItemUpdateQueue(priorityItems));
        }
    }

    public void setDataUpdateListener(DataUpdateProgressListener listener) {
        dataUpdateListener = listener;
    }

    /**
     * Stops at the first required empty item in column order and shows a toast with its caption;
     * hidden items are checked too.
     */
    public boolean checkRequiredFields() {
        for (Map.Entry<String, CardInputItem> entry : items2.entrySet()) {
            CardInputItem item = entry.getValue();
            if (item.needCheckSafe() && item.isEmpty()) {
                MessageUtils.showToast(getContext(), TextHelper.concat("[", item.Caption, "]\t为必录项,不能为空!").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Converts each item's value to its column's data type and writes it into the bound row.
     * Columns without an item are left as they are. The returned table is the same object that was
     * bound, and conversion can throw ParseException.
     */
    public RCPDataTable commitToDataTable() throws ParseException {
        RCPDataRow dataRow = dataTable.GetDataRow(rowIndex);
        for (String key : dataTable.ColumnNames) {
            if (items2.containsKey(key)) {
                CardInputItem item = items2.get(key);
                Object value = BillEditHelper.cardValueToDataTableCellValue(dataTable.GetDataType(key), item.getValue());
                dataRow.setCellValue(item.ColName, value);
            }
        }
        return dataTable;
    }

    /**
     * Used by createQuoteBundle to recognise keys prefixed with this card's table.
     */
    public String getTableName() {
        return dataTable.TableName;
    }


}
