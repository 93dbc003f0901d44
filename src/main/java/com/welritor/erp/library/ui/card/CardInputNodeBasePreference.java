/*
 * Builds one editable card section from a node's data items: each item becomes a typed input card,
 * and field edits are pushed through a shared CardItemUpdateQueue. updateValue applies queued
 * values one at a time. For a data-select item whose SelectType is 1 and whose value is not empty,
 * it hands off to updateDataSelect, which starts an asynchronous refresh;
 * refreshUpdateDataSelectAfter takes the result and calls updateValue again. Once the queue is
 * drained, formulas of the changed items run, and formulaEvalCompleted applies their results. The
 * progress listener is told when each chain ends, and a removal cancels any pending refresh
 * request.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.bill.edit.BillEditRelationOtherListener;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.card.input.CardInputCheckBoxPreference;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputDatePreference;
import com.welritor.erp.library.ui.card.input.CardInputEditTextPreference;
import com.welritor.erp.library.ui.card.input.CardInputLookupPreference;
import com.welritor.erp.library.ui.card.input.CardInputObserver;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.utils.formula.FormulaCompletedObserver;
import com.welritor.erp.library.utils.formula.FormulaHandler;
import com.welritor.erp.library.utils.formula.FormulaHelper;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the item count, each item by position, the index of a column key and the
 * node's primary key; everything else is driven from these.
 */
public abstract class CardInputNodeBasePreference extends CardPreferenceCategory implements FormulaCompletedObserver {
    /**
     * Keyed by ColName and kept in creation order, so checks and update passes visit fields in the
     * order they were built.
     */
    protected final LinkedHashMap<String, CardInputItem> mItems = new LinkedHashMap<>();
    private final String currCookieKey;
    /**
     * 操作问卡片对象
     */
    private CardPreferenceManager mCardPreferenceManager;
    /**
     * One observer instance is shared by every card created in makeCardPrefItem.
     */
    private CardInputObserver mCardInputObserver = new NodeInputObserver(this);

    private CardEditNodeListener mCardEditNodeListener;

    /**
     * 关联外部的父表对象
     */
    private BillEditRelationOtherListener mRelationOtherListener;

    /**
     * Holds only the most recent data-select refresh request, so that onPrepareForRemoval can
     * cancel it.
     */
    private Connect refreshDataConnect;

    private INodeQuoteObserver mQuoteObserver;

    public CardInputNodeBasePreference(Context context, CardPreferenceManager manager, INodeQuoteObserver quoteObserver) {
        // Data-select cards receive "facade_app" as their cookie key when none is given.
        this(context, "facade_app", manager, quoteObserver);
    }

    public CardInputNodeBasePreference(Context context, String currCookie, CardPreferenceManager manager,
                                       INodeQuoteObserver quoteObserver) {
        super(context);
        this.currCookieKey = currCookie;
        this.mCardPreferenceManager = manager;
        this.mQuoteObserver = quoteObserver;
    }

    /**
     * 注册公式观察者
     *
     * @param Formula 公式字符串
     */
    private void formatEval(String Formula) {
        // "a;b" yields two formulas, so the handler is told to expect two completions before
        // reporting back through formulaEvalCompleted. An empty piece is still counted.
        String[] formulas = Formula.split(";");
        FormulaHandler handler = new FormulaHandler(this);
        handler.setCount(formulas.length);
        for (String form : formulas) {
            FormulaHelper helper = new FormulaHelper(handler, form);
            // A failed formula only shows an alert; the loop goes on with the remaining formulas.
            if (!helper.calc()) {
                MessageUtils.showAlertDialog(getContext(), "公式计算异常", helper.getErrorMessage());
            }
        }
    }

    private CardPreference makeCardPrefItem(CardInputItem inputItem) {
        CardPreference card;
        // The checks run in a fixed order: bit, data-select, date, then lookup. An item matching
        // several kinds gets the first match, and anything unmatched becomes a plain text card.
        if (CardInputUtils.isBitCard(inputItem)) {
            card = new CardInputCheckBoxPreference(getContext());
            CardInputCheckBoxPreference cardTmp = (CardInputCheckBoxPreference) card;
            cardTmp.bindCardInputItem(inputItem);
            cardTmp.addCardInputObserver(mCardInputObserver);
        } else if (CardInputUtils.isDataSelectCard(inputItem)) {
            // Only data-select cards also get the cookie key and the extra item and quote
            // observers bound to this node.
            card = new CardInputDataSelectPreference(getContext(), currCookieKey, new DataSelectItemObserver(this));
            CardInputDataSelectPreference cardTmp = (CardInputDataSelectPreference) card;
            cardTmp.bindCardInputItem(inputItem);
            cardTmp.addCardInputObserver(mCardInputObserver);
            cardTmp.setDataSelectQuoteObserver(new DataSelectQuoteObserver(this));
        } else if (CardInputUtils.isDateCard(inputItem)) {
            card = new CardInputDatePreference(getContext());
            CardInputDatePreference cardTmp = (CardInputDatePreference) card;
            cardTmp.bindCardInputItem(inputItem);
            cardTmp.addCardInputObserver(mCardInputObserver);
        } else if (CardInputUtils.isLookUpCard(inputItem)) {
            card = new CardInputLookupPreference(getContext());
            CardInputLookupPreference cardTmp = (CardInputLookupPreference) card;
            cardTmp.bindCardInputItem(inputItem);
            cardTmp.addCardInputObserver(mCardInputObserver);
        } else {
            card = new CardInputEditTextPreference(getContext());
            CardInputEditTextPreference cardTmp = (CardInputEditTextPreference) card;
            cardTmp.bindCardInputItem(inputItem);
            cardTmp.addCardInputObserver(mCardInputObserver);
        }
        return card;
    }

    private void onDataUpdateProgress(boolean inProgress) {
        if (mCardEditNodeListener != null) {
            // The flag is inverted before it is passed on. The listener receives false when an
            // update starts and true when it finishes.
            mCardEditNodeListener.onDataUpdateProgress(!inProgress);
        }
    }

    private void refreshUpdateDataSelect(RCPDataTable dataTable, int rowIndex, String ColName) {
        String Column1 = "";
        String Column2 = "";
        String Column3 = "";
        // A null or empty table leaves all three columns as empty strings, so the selection is
        // cleared rather than skipped.
        if (dataTable != null && dataTable.RowsCount() > 0) {
            // Only the first three columns are read. A table with a single column fills Column1
            // and leaves the other two empty.
            int coun = dataTable.ColumnNames.size();
            if (coun >= 1) {
                Column1 = CellFormatter.getCellValueText(dataTable, rowIndex, 0);
            }
            if (coun >= 2) {
                Column2 = CellFormatter.getCellValueText(dataTable, rowIndex, 1);
            }
            if (coun >= 3) {
                Column3 = CellFormatter.getCellValueText(dataTable, rowIndex, 2);
            }
        }

        CardInputItem inputItem = mItems.get(ColName);
        CardPreference itemTmp = mCardPreferenceManager.findPreference(inputItem.ColName);
        // Hidden items have no card, so only the stored value is affected. The relation update
        // below still runs.
        if (itemTmp instanceof CardInputDataSelectPreference) {
            CardInputDataSelectPreference cardTmp = (CardInputDataSelectPreference) itemTmp;
            cardTmp.setSelectedResult(Column1, Column2, Column3);
        }

        updateValueForRelation(inputItem);
    }

    /**
     * Applies the fetched row to the field at the queue's current position, then resumes the queue
     * from where updateValue stopped.
     */
    final void refreshUpdateDataSelectAfter(RCPDataTable dataTable, int rowIndex, CardItemUpdateQueue queue) {
        String ColName = queue.get().Key;
        refreshUpdateDataSelect(dataTable, rowIndex, ColName);
        updateValue(queue);
    }

    /**
     * 父表同级查询
     *
     * @param columnNames 列Key
     * @return 填充列数据的Bundle
     */
    final Bundle setupQuoteColumnValue(String[] columnNames) {
        Bundle quoteData = new Bundle();
        if (columnNames != null && columnNames.length > 0) {
            String tableKey;
            String columnName;
            CharSequence key;
            String value;

            for (String colName : columnNames) {
                // Only a dot after the first character marks a table prefix. ".x" is therefore
                // looked up locally under the whole name.
                if (colName.indexOf(".") > 0) {
                    String[] cols = colName.split("\\.");
                    tableKey = cols[0];
                    columnName = cols[1];

                    // Example: with primary key "T2", "T1.price" is resolved by the quote observer
                    // and stored as "[price]", while "T2.qty" and "qty" both read the local value
                    // as "[qty]". A foreign column is dropped when there is no observer.
                    if (!TextUtils.equals(getDataPrimaryKey(), tableKey)) {
                        if (mQuoteObserver != null) {
                            String rValue = mQuoteObserver.getContextQuoteColumnValue(tableKey, columnName);
                            quoteData.putString(TextHelper.concat("[", columnName, "]").toString(), rValue);
                        }
                        continue;
                    } else {
                        key = TextHelper.concat("[", columnName, "]");
                        value = findValue(columnName);
                    }
                } else {
                    key = TextHelper.concat("[", colName, "]");
                    value = findValue(colName);
                }
                quoteData.putString(key.toString(), value);
            }
        }
        return quoteData;
    }

    /**
     * Advances the queue recursively after formulas finish, writing each item's value and
     * recording whether it changed. At the end it reports that the update is complete.
     */
    private void updateFormulaEvalAfter(CardItemUpdateQueue queue) {
        CardInputItem inputItem;
        if (queue.hasNext()) {
            queue.next();
            FormulaQueue.QueueItem item = queue.get();
            inputItem = mItems.get(item.Key);
            inputItem.changeValue(item.value.toString());

            item.isUpdated(inputItem.isChanged);
            updateFormulaEvalAfter(queue);
        } else {
            onDataUpdateProgress(false);
        }
    }

    /**
     * 更新下拉框的可选项值
     */
    private void updateItemsValue() {
        CardInputItem inputItem;
        List<FormulaQueue.QueueItem> items = new ArrayList<>();
        // Run once after the cards are built. It pushes the existing value of each visible
        // SelectType 1 data-select field through updateValue, so that their option lists get
        // loaded.
        for (String key : mItems.keySet()) {
            inputItem = mItems.get(key);
            if (!inputItem.isHidden && CardInputUtils.isDataSelectCard(inputItem)
                    && inputItem.SelectType == 1
                    && !inputItem.isEmpty()) {
                items.add(new FormulaQueue.QueueItem(key, inputItem.getValue()));
            }
        }

        if (items.size() > 0) {
            CardItemUpdateQueue queue = new CardItemUpdateQueue(items);
            updateValue(queue);
        }
    }

    /**
     * 根据定义的关联项进行更新联动
     *
     * @param inputItem 字段项
     */
    private void updateValueForRelation(CardInputItem inputItem) {
        String relations = inputItem.Relations;
        // Only the relation "替换" is acted on. A target containing "." belongs to another table and
        // goes to the external listener; otherwise the target column is queued with the item's
        // value when it exists in this node's data.
        if (!TextHelper.isEmpty(relations) && TextHelper.equals(relations, "替换")) {
            String aimField = inputItem.AimFields;
            // A target name containing a dot refers to another table. It is handed to the external
            // listener together with the relation text and this item's value.
            if (aimField.contains(".")) {//跨表
                if (mRelationOtherListener != null) {
                    mRelationOtherListener.onRelationOtherChanged(relations, aimField, inputItem.getValue());
                }
            } else {
                List<FormulaQueue.QueueItem> items = new ArrayList<>();
                // The target is queued only when the subclass finds it in the node's data. An
                // unknown column is ignored silently.
                int indexKey = findIndexOfKeyForData(aimField);
                if (indexKey >= 0) {
                    items.add(new FormulaQueue.QueueItem(aimField, inputItem.getValue()));
                    CardItemUpdateQueue queue = new CardItemUpdateQueue(items);
                    updateValue(queue);
                }
            }
        }

    }

    public boolean checkDataSafe() {
        // Stops at the first required field that is empty, in creation order, and shows a toast
        // for that field only.
        for (Map.Entry<String, CardInputItem> entry : mItems.entrySet()) {
            CardInputItem data = entry.getValue();
            if (data.isMust && data.isEmpty()) {
                MessageUtils.showToast(getContext(), TextHelper.concat("[", data.Caption, "]\t为必录项,不能为空!").toString());
                return false;
            }
        }
        return true;
    }

    public boolean containsKey(String ColName) {
        return mItems == null ? false : mItems.containsKey(ColName);
    }

    protected abstract CardInputItem createCardItem(int position);

    public void createPreferenceData() {
        // Rebuilding clears only the item map; it does not remove previously added cards.
        mItems.clear();
        CardInputItem inputItem;
        int count = getDataItemCount();
        for (int i = 0; i < count; i++) {
            inputItem = createCardItem(i);
            if (inputItem != null) {
                // Hidden items are still stored, so their values take part in lookups, checks and
                // getChangedData. A later item with the same ColName replaces the earlier one in
                // the map.
                mItems.put(inputItem.ColName, inputItem);
                if (!inputItem.isHidden) {
                    addPreference(makeCardPrefItem(inputItem));
                }
            }
        }

        // Must follow the loop, because it reads the items just stored.
        updateItemsValue();
    }

    protected abstract int findIndexOfKeyForData(String columnKey);

    public String findValue(String ColName) {
        if (mItems.containsKey(ColName)) {
            return mItems.get(ColName).getValue();
        }
        // An unknown column reads as an empty string instead of null.
        return "";
    }

    /**
     * 公式计算完成，回调该方法更新界面
     *
     * @param queue 更新数据的实体
     */
    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        updateFormulaEvalAfter(queue);
    }

    public HashMap<String, String> getChangedData() {
        // Contains every item, not only the edited ones, with each value passed through
        // formatNodeItemValueForNull.
        HashMap<String, String> result = new HashMap<>();
        CardInputItem inputItem;
        for (Map.Entry<String, CardInputItem> entry : mItems.entrySet()) {
            inputItem = entry.getValue();
            result.put(inputItem.ColName, BillEditHelper.formatNodeItemValueForNull(inputItem));
        }
        return result;
    }

    @Override
    public FragmentActivity getContext() {
        // The context always comes from the manager's activity, so the manager must be set before
        // any card is built.
        return mCardPreferenceManager.getActivity();
    }

    protected abstract int getDataItemCount();

    protected abstract String getDataPrimaryKey();

    /**
     * 公式计算的观察者模式返回对应列的值
     *
     * @param Key 列Key
     * @return 对应列的值
     */
    @Override
    public String getFormulaData(String Key) {
        // Formula evaluation reads column values through the same lookup, so an unknown key yields
        // an empty string.
        return findValue(Key);
    }

    public HashMap<String, CardInputItem> getItems() {
        return mItems;
    }

    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        if (refreshDataConnect != null) {
            ConnectManager.getInstance().cancelConnect(refreshDataConnect);
        }
    }

    public Object returnQuoteColumnValue(String columnKey) {
        int index = findIndexOfKeyForData(columnKey);
        // Unlike findValue, a column the subclass does not know raises NullPointerException with a
        // message.
        if (index < 0) {
            throw new NullPointerException("列不存在");
        }
        return mItems.get(columnKey).getValue();
    }

    public void setCardEditNodeListener(CardEditNodeListener cardEditNodeListener) {
        mCardEditNodeListener = cardEditNodeListener;
    }

    public void setRelationOtherListener(BillEditRelationOtherListener relationOtherListener) {
        mRelationOtherListener = relationOtherListener;
    }

    /**
     * @param queue 更新数据的Key
     */
    public void updateDataSelect(CardItemUpdateQueue queue) {
        CardInputItem inputItem;
        FormulaQueue.QueueItem item = queue.get();

        // The value is applied here before the refresh starts, so the card can use it to load its
        // options.
        inputItem = mItems.get(item.Key);
        inputItem.changeValue(item.value.toString());

        CardInputDataSelectPreference preference = (CardInputDataSelectPreference) findPreference(inputItem.ColName);
        // Without a card (for example a hidden item) no refresh happens and the queue just goes
        // on. With a card, the chain pauses until the callback returns.
        if (preference != null) {
            refreshDataConnect = preference.refreshDataSelect(new RefreshDataCallback(this, queue));
        } else {
            updateValue(queue);
        }
    }

    /**
     * 逐项更新队列中的字段值，全部更新后执行相关公式
     *
     * @param queue 列表字段集合
     */
    public void updateValue(CardItemUpdateQueue queue) {
        // Marks the update as in progress on every step, including each recursive call.
        onDataUpdateProgress(true);

        CardInputItem inputItem;
        if (queue.hasNext()) {
            queue.next();
            FormulaQueue.QueueItem item = queue.get();

            inputItem = mItems.get(item.Key);
            inputItem.changeValue(item.value.toString());

            // A non-empty SelectType 1 data-select field hands off to updateDataSelect and
            // returns. Only that path continues the queue, and it does so asynchronously after the
            // refresh.
            if (CardInputUtils.isDataSelectCard(inputItem)
                    && inputItem.SelectType == 1
                    && !inputItem.isEmpty()) {
                queue.changeUpdated(inputItem.isChanged);
                updateDataSelect(queue);
                return;
            }
            // The changed flag is recorded before the relations run, so this item's formulas are
            // included when the queue ends.
            queue.changeUpdated(inputItem.isChanged);
            // Relations start their own queue, which is processed before this queue moves on to
            // its next item.
            updateValueForRelation(inputItem);
            updateValue(queue);
        } else {
            List<FormulaQueue.QueueItem> items = queue.getUpdatedItems();
            if (items.size() > 0) {
                // Each changed item with formulas starts its own evaluation. An item without
                // formulas reports completion at once, even if other items' formulas are still
                // running.
                for (FormulaQueue.QueueItem item : items) {
                    inputItem = mItems.get(item.Key);
                    String formula = inputItem.Formulas;
                    if (!TextHelper.isEmpty(formula)) {
                        formatEval(formula);
                    } else {
                        onDataUpdateProgress(false);
                    }
                }

            } else {
                onDataUpdateProgress(false);
            }
        }
    }

    public interface CardEditNodeListener {
        /**
         * Receives true once a chain of updates has finished, and false while one is starting.
         */
        void onDataUpdateProgress(boolean success);
    }

}
