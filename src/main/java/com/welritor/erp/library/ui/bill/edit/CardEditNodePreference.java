/*
 * Builds a card-style editing section for one row of a data table. bindData picks the table and
 * row, and setupItemInfos turns each column into a CardInputItem kept in mItems in column order,
 * adding an input preference for each visible one. Value changes go through a CardItemUpdateQueue
 * walked by updateValue. That walk stores each queued value, pauses for data-select refreshes,
 * follows replacement relations, and then evaluates the formulas of updated items, whose results
 * return through formulaEvalCompleted. A listener hears when each chain step runs and ends, and
 * getChangedData or getChangedDataTable read the edited values back. bindData must run before
 * setupItemInfos and the methods that read mItems or mTable.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.input.CardInputCheckBoxPreference;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputDatePreference;
import com.welritor.erp.library.ui.card.input.CardInputEditTextPreference;
import com.welritor.erp.library.ui.card.input.CardInputLookupPreference;
import com.welritor.erp.library.ui.card.input.CardInputObserver;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.utils.formula.FormulaHandler;
import com.welritor.erp.library.utils.formula.FormulaHelper;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardEditNodePreference extends CardPreferenceCategory implements BillEditFormulaCompletedObserver {

    /**
     * Handed to each data-select preference; the shorter constructor supplies "facade_app".
     */
    private final String currCookieKey;
    /**
     * Maps column name to item in table column order. Each bindData call replaces it with an empty
     * map and setupItemInfos fills it; hidden columns are stored too, only without a preference.
     */
    LinkedHashMap<String, CardInputItem> mItems;
    private RCPDataTable mTable;
    private int mPosition;
    private INodeQuoteObserver mQuoteObserver;
    /**
     * Only the connection from the most recent data-select refresh is kept, so onPrepareForRemoval
     * can cancel just that one.
     */
    private Connect refreshDataConnect;
    private BillEditRelationOtherListener mRelationOtherListener;
    private CardPreferenceManager mCardPreferenceManager;
    private CardEditNodeListener mCardEditNodeListener;

    public CardEditNodePreference(Context context, CardPreferenceManager cardPreferenceManager, INodeQuoteObserver nodeQuoteObserver) {
        this(context, "facade_app", cardPreferenceManager, nodeQuoteObserver);
    }

    public CardEditNodePreference(Context context, String cookieKey, CardPreferenceManager cardPreferenceManager, INodeQuoteObserver nodeQuoteObserver) {
        super(context);
        currCookieKey = cookieKey;
        mCardPreferenceManager = cardPreferenceManager;
        mQuoteObserver = nodeQuoteObserver;
    }

    /**
     * Splits the formula string on ';', so "x;y" gives two expressions sharing one
     * BillEditFormulaUpdate handler that is told the count 2 up front. A failing expression shows
     * an alert with its error message, and the loop goes on with the next one.
     */
    private void formatEval(String formula) {
        String[] evalSet = formula.split(";");
        FormulaHandler handler = new BillEditFormulaUpdate(CardEditNodePreference.this);
        handler.setCount(evalSet.length);
        for (String eval : evalSet) {
            FormulaHelper dataFormat = new FormulaHelper(handler, eval);
            boolean result = dataFormat.calc();
            if (!result) {
                MessageUtils.showAlertDialog(getContext(), "公式计算异常", dataFormat.getErrorMessage());
            }
        }
    }

    /**
     * Picks the widget by item kind, checked in order: bit, data select, date, lookup, else plain
     * text; the first match wins. Every widget is bound to the item and reports edits to the
     * shared mCardInputObserver. Data-select widgets also get a fragment-manager delegate and a
     * quote observer that both point back to this node.
     */
    private CardPreference makeCardPrefItem(CardInputItem item) {
        CardPreference preference;
        if (CardInputUtils.isBitCard(item)) {
            preference = new CardInputCheckBoxPreference(getContext());
            ((CardInputCheckBoxPreference) preference).bindCardInputItem(item);
            ((CardInputCheckBoxPreference) preference).addCardInputObserver(mCardInputObserver);
        } else if (CardInputUtils.isDataSelectCard(item)) {
            preference = new CardInputDataSelectPreference(getContext(), currCookieKey, new NodeFragmentManagerDelegate(this));
            ((CardInputDataSelectPreference) preference).bindCardInputItem(item);
            ((CardInputDataSelectPreference) preference).addCardInputObserver(mCardInputObserver);
            ((CardInputDataSelectPreference) preference).setDataSelectQuoteObserver(new NodeQuoteValueObserver(CardEditNodePreference.this));
        } else if (CardInputUtils.isDateCard(item)) {
            preference = new CardInputDatePreference(getContext());
            ((CardInputDatePreference) preference).bindCardInputItem(item);
            ((CardInputDatePreference) preference).addCardInputObserver(mCardInputObserver);
        }
        else if (CardInputUtils.isLookUpCard(item)) {
            preference = new CardInputLookupPreference(getContext());
            ((CardInputLookupPreference) preference).bindCardInputItem(item);
            ((CardInputLookupPreference) preference).addCardInputObserver(mCardInputObserver);
        }
        else {
            preference = new CardInputEditTextPreference(getContext());
            ((CardInputEditTextPreference) preference).bindCardInputItem(item);
            ((CardInputEditTextPreference) preference).addCardInputObserver(mCardInputObserver);
        }
        return preference;
    }

    /**
     * The listener receives the negation of the argument: each updateValue step reports false, and
     * the ends of a chain report true.
     */
    private void onDataUpdateProgress(boolean progress) {
        if (mCardEditNodeListener != null) {
            mCardEditNodeListener.onDataUpdateProgress(!progress);
        }
    }

    /**
     * Applies one row of a data-select result to the named column. Column 0 is the code, column 1
     * the value and column 2 the text, and each is left "" when the table is null, empty or too
     * narrow; e.g. a two-column result fills code and value and leaves text "". After the
     * preference shows it, the item's replacement relation is followed.
     */
    private void refreshUpdateDataSelect(RCPDataTable table, int position, String colname) {
        String resultCode = "";
        String resultText = "";
        String resultValue = "";
        if ((table != null) && (table.RowsCount() > 0)) {
            int colsCount = table.ColumnNames.size();
            if (colsCount >= 1) {
                resultCode = CellFormatter.getCellValueText(table, position, 0);
            }
            if (colsCount >= 2) {
                resultValue = CellFormatter.getCellValueText(table, position, 1);
            }
            if (colsCount >= 3) {
                resultText = CellFormatter.getCellValueText(table, position, 2);
            }
        }
        CardInputItem item = mItems.get(colname);
        CardPreference preference = mCardPreferenceManager.findPreference(item.ColName);
        if (preference instanceof CardInputDataSelectPreference) {
            ((CardInputDataSelectPreference) preference).setSelectedResult(resultCode, resultValue, resultText);
        }
        updateValueForRelation(item);
    }

    /**
     * Resumes a chain paused in updateDataSelect. The queue cursor still points at the data-select
     * item, so its key names the column to fill before updateValue moves on to the next item.
     */
    final void refreshUpdateDataSelectAfter(RCPDataTable dataTable, int r, CardItemUpdateQueue updateQueue) {
        String key = updateQueue.get().Key;
        refreshUpdateDataSelect(dataTable, r, key);
        updateValue(updateQueue);
    }

    /**
     * Builds lookup arguments keyed "[column]". A field "T.c" whose table T differs from this
     * node's is read from the quote observer, and is skipped when there is none; e.g. "head.code"
     * in a node for "detail" puts the observer's value under "[code]". A "T.c" naming this table,
     * or a bare name, is read from this node's items. A leading dot is not treated as a separator,
     * and in "a.b.c" only a and b are used.
     */
    final Bundle setupQuoteColumnValue(String[] columns) {
        Bundle bundle = new Bundle();
        if ((columns != null) && (columns.length > 0)) {
            for (String quoteField : columns) {
                if (quoteField.indexOf(".") > 0) {
                    String[] strings = quoteField.split("\\.");
                    String tableName = strings[0];
                    String colName = strings[1];
                    if (!TextUtils.equals(getTableName(), tableName)) {
                        if (mQuoteObserver != null) {
                            String colValue = mQuoteObserver.getContextQuoteColumnValue(tableName, colName);
                            bundle.putString(TextHelper.concat("[", colName, "]").toString(), colValue);
                        }
                    } else {
                        bundle.putString(TextHelper.concat("[", colName, "]").toString(), findValue(colName));
                    }
                } else {
                    bundle.putString(TextHelper.concat("[", quoteField, "]").toString(), findValue(quoteField));
                }
            }
        }
        return bundle;
    }

    /**
     * Writes formula results back one queue item at a time and records each item's changed flag,
     * then ends the progress report. Unlike updateValue, it follows no relations, refreshes or
     * further formulas.
     */
    private void updateFormulaEvalAfter(CardItemUpdateQueue queue) {
        if (queue.hasNext()) {
            queue.next();
            FormulaQueue.QueueItem item = queue.get();
            CardInputItem inputItem = mItems.get(item.Key);
            inputItem.changeValue(item.value.toString());
            item.isUpdated(inputItem.isChanged);
            updateFormulaEvalAfter(queue);
        } else {
            onDataUpdateProgress(false);
        }
    }

    /**
     * At setup, queues every visible data-select item with SelectType 1 and a value, so
     * updateValue refreshes those selections; nothing runs when there are none.
     */
    private void updateItemsValue() {
        List<FormulaQueue.QueueItem> updateItems = new ArrayList<>();
        for (String key : mItems.keySet()) {
            CardInputItem item = mItems.get(key);
            if (item.isHidden) {
                continue;
            }
            if (CardInputUtils.isDataSelectCard(item) && (item.SelectType == 1) && (!item.isEmpty())) {
                updateItems.add(new FormulaQueue.QueueItem(key, item.getValue()));
            }
        }
        if (updateItems.size() > 0) {
            CardItemUpdateQueue queue = new CardItemUpdateQueue(updateItems);
            updateValue(queue);
        }
    }

    /**
     * Only the "替换" relation does anything. An aim field containing "." belongs to another table
     * and is passed to the relation listener; otherwise the item's own value is queued for the aim
     * column, but only if the aim column exists in this table.
     */
    private void updateValueForRelation(CardInputItem item) {
        String relation = item.Relations;
        if (!TextHelper.isEmpty(relation) && TextHelper.equalsAny(relation, "替换")) {
            String colName = item.AimFields;
            if (colName.contains(".")) {
                if (mRelationOtherListener != null) {
                    mRelationOtherListener.onRelationOtherChanged(relation, colName, item.getValue());
                }
            } else {
                List<FormulaQueue.QueueItem> queueList = new ArrayList<FormulaQueue.QueueItem>();
                int colIndex = mTable.getColumnIndex(colName);
                if (colIndex >= 0) {
                    queueList.add(new FormulaQueue.QueueItem(colName, item.getValue()));
                    // Starts a fresh one-item chain, so the aim column's own relations and
                    // formulas run in turn.
                    updateValue(new CardItemUpdateQueue(queueList));
                }
            }
        }
    }

    /**
     * Only records the table and row and resets mItems; setupItemInfos must follow. A negative
     * position makes each item load its column default instead of a cell value.
     */
    public void bindData(RCPDataTable table, int position) {
        mTable = table;
        mPosition = position;
        mItems = new LinkedHashMap<>();
    }

    /**
     * Checks every item in column order, hidden ones included. It stops at the first required item
     * with an empty value and shows a toast naming its caption.
     */
    public boolean checkDataSafe() {
        for (Map.Entry<String, CardInputItem> item : mItems.entrySet()) {
            CardInputItem cardInputItem = item.getValue();
            if (cardInputItem.isMust && cardInputItem.isEmpty()) {
                MessageUtils.showToast(getContext(), TextHelper.concat("[", cardInputItem.Caption, "]\t为必录项,不能为空!").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Works before bindData, unlike findValue, which needs mItems set.
     */
    public boolean containsKey(String colName) {
        if (mItems == null) {
            return false;
        }
        return mItems.containsKey(colName);
    }

    /**
     * A missing column reads as "", and setupQuoteColumnValue passes that on for absent quote
     * fields.
     */
    public String findValue(String colName) {
        if (mItems.containsKey(colName)) {
            return mItems.get(colName).getValue();
        }
        return "";
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        updateFormulaEvalAfter(queue);
    }

    /**
     * Covers every item, not only changed ones; each value goes through
     * BillEditHelper.formatNodeItemValueForNull and is keyed by column name.
     */
    public HashMap<String, String> getChangedData() {
        HashMap<String, String> changedData = new HashMap<>();
        for (Map.Entry<String, CardInputItem> stringCardInputItemEntry : mItems.entrySet()) {
            CardInputItem temp = stringCardInputItemEntry.getValue();
            changedData.put(temp.ColName, BillEditHelper.formatNodeItemValueForNull(temp));
        }
        return changedData;
    }

    /**
     * Writes each item's value into the bound row of mTable itself, converted by the column's data
     * type, and returns that same table. Columns without an item are left as they were, and the
     * conversion may throw ParseException.
     */
    public RCPDataTable getChangedDataTable() throws ParseException {
        RCPDataRow row = mTable.GetDataRow(mPosition);
        for (String columnsName : mTable.ColumnNames) {
            if (mItems.containsKey(columnsName)) {
                CardInputItem item = mItems.get(columnsName);
                row.setCellValue(item.ColName, BillEditHelper.cardValueToDataTableCellValue(mTable.GetDataType(columnsName), item.getValue()));
            }
        }

        return mTable;
    }

    public String getColumnName(int pos) {
        return mTable.GetColumnName(pos);
    }

    /**
     * Returns the manager's activity, not the constructor's context, so the widgets, dialogs and
     * toasts created here use that activity.
     */
    @Override
    public FragmentActivity getContext() {
        return mCardPreferenceManager.getActivity();
    }

    @Override
    public String getFormulaData(String key) {
        return findValue(key);
    }

    public HashMap<String, CardInputItem> getItems() {
        return mItems;
    }

    public String getTableName() {
        return mTable.TableName;
    }

    /**
     * Cancels the last data-select refresh still held, if any.
     */
    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        if (refreshDataConnect != null) {
            ConnectManager.getInstance().cancelConnect(refreshDataConnect);
        }
    }

    /**
     * A column missing from the table throws NullPointerException instead of returning null.
     */
    public Object returnQuoteColumnValue(String colName) {
        int number = mTable.ColumnNames.indexOf(colName);
        if (number >= 0) {
            CardInputItem item = mItems.get(colName);
            return item.getValue();
        }
        throw new NullPointerException("列不存在");
    }

    public void setCardEditNodeListener(CardEditNodeListener cardEditNodeListener) {
        mCardEditNodeListener = cardEditNodeListener;
    }

    public void setRelationOtherListener(BillEditRelationOtherListener relationOtherListener) {
        mRelationOtherListener = relationOtherListener;
    }

    /**
     * Creates one item per table column, keyed by column name; hidden items get no preference.
     * updateItemsValue then refreshes preset selections, so only a listener set before this call
     * sees that progress.
     */
    public void setupItemInfos() {
        int count = mTable.ColumnsCount();
        for (int i = 0; i < count; i++) {
            CardInputItem item = new CardInputItem(mTable, mPosition, i);
            mItems.put(item.ColName, item);
            if (!item.isHidden) {

                addPreference(makeCardPrefItem(item));
            }
        }
        updateItemsValue();
    }

    /**
     * Runs with the cursor already on the data-select item, so it reads get() without advancing.
     * When the preference exists, the chain pauses while it refreshes, and refreshDataConnect
     * keeps the request; otherwise the chain goes straight on.
     */
    public void updateDataSelect(CardItemUpdateQueue updateQueue) {
        FormulaQueue.QueueItem formulaItem = updateQueue.get();
        CardInputItem item = mItems.get(formulaItem.Key);
        item.changeValue(formulaItem.value.toString());
        CardInputDataSelectPreference preference = (CardInputDataSelectPreference) findPreference(item.ColName);
        if (preference != null) {
            refreshDataConnect = preference.refreshDataSelect(new NodeRefreshDelegate(CardEditNodePreference.this, updateQueue));
        } else {
            updateValue(updateQueue);
        }
    }

    /**
     * Walks the queue one item per call and recurses until it is exhausted. A data-select item
     * with SelectType 1 and a value hands off to updateDataSelect. Any other item records its
     * changed flag and follows its relation. Because isChanged stays true once set, an item counts
     * as updated if it was ever changed, not only by this value.
     */
    public void updateValue(CardItemUpdateQueue updateQueue) {
        onDataUpdateProgress(true);
        if (updateQueue.hasNext()) {
            updateQueue.next();
            FormulaQueue.QueueItem formulaItem = updateQueue.get();
            CardInputItem inputItem = mItems.get(formulaItem.Key);
            inputItem.changeValue(formulaItem.value.toString());
            if (CardInputUtils.isDataSelectCard(inputItem) && inputItem.SelectType == 1 && !inputItem.isEmpty()) {
                updateDataSelect(updateQueue);
            } else {
                updateQueue.changeUpdated(inputItem.isChanged);
                updateValueForRelation(inputItem);
                updateValue(updateQueue);
            }
        } else {
            // Once the queue is exhausted, each updated item with a formula starts its own
            // evaluation. Items without one, and an empty list, end the progress report directly.
            List<FormulaQueue.QueueItem> items = updateQueue.getUpdatedItems();
            if (items.size() <= 0) {
                onDataUpdateProgress(false);
            } else {
                for (FormulaQueue.QueueItem item : items) {
                    CardInputItem inputItem = mItems.get(item.Key);
                    String formula = inputItem.Formulas;
                    if (!TextHelper.isEmpty(formula)) {
                        formatEval(formula);
                    } else {
                        onDataUpdateProgress(false);
                    }
                }
            }
        }
    }

    /**
     * Receives the inverted progress flag from onDataUpdateProgress.
     */
    public interface CardEditNodeListener {

        void onDataUpdateProgress(boolean progress);
    }

    /**
     * Shared by every widget made in makeCardPrefItem; as a field initializer it is set before the
     * constructor body runs.
     */
    private CardInputObserver mCardInputObserver = new NodeInputObserver(this);
}
