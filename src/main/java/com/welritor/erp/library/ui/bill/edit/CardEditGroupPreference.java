/*
 * Shows the rows of one detail table as a card group: a leading add card whose text lists column
 * titles, followed by one child card per table row whose title and summary show that row's
 * formatted cells. bindData must run first to set the table, key and item layout;
 * createGroupChildCards then builds the cards and the row-state map mGroups that delete,
 * updateRow, updateRelationValue and the summary code all read. A deletion only marks a row -1 and
 * drops its card, and the table loses those rows only when getChangedDataTable runs. Changes that
 * can affect amounts end in onAmountDataChanged, which rebuilds totals from the rows not marked -1
 * and passes them to the observer.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.welritor.android.network.core.RCPDataRowTransaction;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.erp.library.cellformat.TableTextFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.summary.SummaryBuilder;
import com.welritor.erp.library.ui.bill.summary.SummaryColumn;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.text.SpanUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CardEditGroupPreference extends CardPreferenceCategory {

    /**
     * Bound detail table, set by bindData; every row index used in this class is an index into it.
     */
    RCPDataTable mTable;
    private CardEditGroupAddPreference mGroupAddPreference;
    /**
     * 数据单元格格式化
     */
    private List<String[]> mItemFormat;
    /**
     * 数组下标是表中对应行号,值 0:原有 1:新增 -1:删除
     */
    private SparseIntArray mGroups = null;
    CardContextItemEditListener mCardContextItemEditListener;
    /**
     * 数据变更
     */
    private CardEditGroupDataObserver mCardEditGroupDataObserver;
    /**
     * Column whose value each row card shows as its amount; until changeAmountColumn sets it, row
     * cards are given a null amount.
     */
    private String mCurrAmountColumn;

    public CardEditGroupPreference(Context context) {
        super(context);
    }

    /**
     * Pushes one row's amount to its card; with an empty or null column name the card gets that
     * name and a null amount instead of a formatted value.
     */
    private void changeItemAmountColumn(CardInputBillListGroupPreference preference, RCPDataTable dataTable, int index, String columnName) {
        String amount = null;
        if (!TextUtils.isEmpty(columnName)) {
            amount = String.valueOf(CellFormatter.formatCellByColumnName(dataTable, index, columnName, true));
        }
        preference.changeAmount(columnName, amount);
    }

    /**
     * Collects row indexes not marked -1, in ascending order because SparseIntArray keeps its keys
     * sorted, and hands them with the table to SummaryBuilder; for example states {0:0, 1:-1, 2:1}
     * give rows [0, 2].
     */
    private List<SummaryColumn> createBillAmountData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0, size = mGroups.size(); i < size; i++) {
            if (mGroups.valueAt(i) != -1) {
                data.add(mGroups.keyAt(i));
            }
        }
        return SummaryBuilder.build(mTable, data);
    }

    /**
     * Keys the row card with createChildKey(index) so findGroupPreference and delete can find it
     * again, and stores the index for later amount updates.
     */
    private CardInputBillListGroupPreference createGroupChild(RCPDataTable table, int index) {
        CardInputBillListGroupPreference preference = new CardInputBillListGroupPreference(getContext());
        preference.setKey(createChildKey(index));
        preference.setIndex(index);
        preference.setOnPreferenceClickListener(new GroupUpdateClickListener(this));
        formatCardBillGroupItem(table, index, preference);
        return preference;
    }

    /**
     * Returns null both when no card has that key and when the card found is of another type.
     */
    private CardInputBillListGroupPreference findGroupPreference(int idx) {
        final CardPreference preference = findPreference(createChildKey(idx));
        if (preference instanceof CardInputBillListGroupPreference) {
            return (CardInputBillListGroupPreference) preference;
        }
        return null;
    }

    /**
     * Fills the add card from the first two entries of mItemFormat: entry 0 becomes the title and
     * entry 1 the summary, each a dash-separated list of column TITLE properties, falling back to
     * the column name when the property is empty; later entries are ignored and the summary stays
     * null when there is only one entry.
     */
    private void formatCardBillGroupAddItem(RCPDataTable table, CardEditGroupAddPreference preference) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        SpannableStringBuilder summary = null;
        final int itemWithCount = mItemFormat.size();
        for (int i = 0; i < itemWithCount; i++) {
            if (i == 0) {
                String[] rowitems = mItemFormat.get(0);
                for (int idx = 0; idx < rowitems.length; idx++) {
                    if (idx > 0) {
                        title.append(SpanUtils.dashPlaceholder());
                    }
                    String fieldtitle = ColumnTypes.getColumnExtendedProperty(table, rowitems[idx], "TITLE");
                    if (TextUtils.isEmpty(fieldtitle)) {
                        fieldtitle = rowitems[idx];
                    }
                    title.append(fieldtitle);
                }
            } else if (i == 1) {
                summary = new SpannableStringBuilder();
                String[] rowitems = mItemFormat.get(1);
                for (int idx = 0; idx < rowitems.length; idx++) {
                    if (idx > 0) {
                        summary.append(SpanUtils.dashPlaceholder());
                    }
                    String fieldtitle = ColumnTypes.getColumnExtendedProperty(table, rowitems[idx], "TITLE");
                    if (TextUtils.isEmpty(fieldtitle)) {
                        fieldtitle = rowitems[idx];
                    }
                    summary.append(fieldtitle);
                }
            }
        }
        preference.setTitle(title);
        preference.setSummary(summary);
    }

    /**
     * Same layout as the add card, but with the row's formatted cell values read from mTable at
     * the given row, each colored with the split-text color.
     */
    private void formatCardBillGroupItem(RCPDataTable table, int row, CardInputBillListGroupPreference preference) {
        Context context = getContext();
        SpannableStringBuilder title = new SpannableStringBuilder();
        SpannableStringBuilder summary = null;
        int color = context.getResources().getColor(ColorResources.rcp_card_item_split_text);
        final int itemWithCount = mItemFormat.size();
        for (int i = 0; i < itemWithCount; i++) {
            if (i == 0) {
                String[] rowitems = mItemFormat.get(0);
                for (int idx = 0; idx < rowitems.length; idx++) {
                    if (idx > 0) {
                        title.append(SpanUtils.dashPlaceholder());
                    }
                    CharSequence value = CellFormatter.formatCellByColumnName(mTable, row, rowitems[idx], true);
                    title.append(SpanUtils.colorSpan(value, color));
                }
            } else if (i == 1) {
                // summary
                summary = new SpannableStringBuilder();
                String[] rowitems = mItemFormat.get(1);
                for (int idx = 0; idx < rowitems.length; idx++) {
                    if (idx > 0) {
                        summary.append(SpanUtils.dashPlaceholder());
                    }
                    CharSequence value = CellFormatter.formatCellByColumnName(mTable, row, rowitems[idx], true);
                    summary.append(SpanUtils.colorSpan(value, color));
                }
            }
        }
        preference.setTitle(title);
        preference.setSummary(summary);
    }

    /**
     * Must run before createGroupChildCards: it sets the group key that child keys are built from
     * and the item layout that both card formatters read.
     */
    public void bindData(RCPDataTable dataTable) {
        mTable = dataTable;
        setKey(dataTable.TableName);
        setTitle("内容");

        mItemFormat = TableTextFormatter.itemFormatOf(mTable);
        // With no explicit item format, either null or empty, the table's visible columns are used
        // instead.
        if (mItemFormat == null || mItemFormat.size() <= 0) {
            mItemFormat = TableTextFormatter.visibleColumns(mTable);
        }
    }

    /**
     * 金额字段改变，格式化数据
     *
     * @param amountColumn : 金额字段名
     */
    public void changeAmountColumn(String amountColumn) {
        // Stored first so later updateRow and updateRelationValue calls use the new column.
        mCurrAmountColumn = amountColumn;
        if (mGroupAddPreference != null) {
            // The add card shows the column's TITLE property, or the column name when that
            // property is empty.
            String fieldtitle = ColumnTypes.getColumnExtendedProperty(mTable, mCurrAmountColumn, "TITLE");
            if (TextUtils.isEmpty(fieldtitle)) {
                fieldtitle = mCurrAmountColumn;
            }
            mGroupAddPreference.changeAmount(fieldtitle);
        }
        // Only cards still in the group are visited, so rows removed by delete are skipped.
        int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            CardPreference preference = getPreference(i);
            if (preference instanceof CardInputBillListGroupPreference) {
                CardInputBillListGroupPreference groupPreference = (CardInputBillListGroupPreference) preference;
                changeItemAmountColumn(groupPreference, mTable, groupPreference.getIndex(), amountColumn);
            }
        }
    }

    public String createChildKey(int idx) {
        return String.format("%s|@%d", getKey(), idx);
    }

    /**
     * 创建明细
     */
    public void createGroupChildCards() {
        // The add card is added first so it stays ahead of the row cards.
        mGroupAddPreference = new CardEditGroupAddPreference(getContext());
        mGroupAddPreference.setOnPreferenceClickListener(new GroupAddClickListener(this));
        formatCardBillGroupAddItem(mTable, mGroupAddPreference);
        addPreference(mGroupAddPreference);

        int rowCount = mTable.RowsCount();
        // Each existing row starts in state 0; keys are appended in ascending order, which
        // SparseIntArray.append handles without a search.
        mGroups = new SparseIntArray();
        for (int i = 0; i < rowCount; i++) {
            mGroups.append(i, 0);
            // key: index of rows
            addPreference(createGroupChild(mTable, i));
        }
    }

    /**
     * Removes the row's card and marks the row -1 but keeps it in the table, so other row indexes
     * and card keys do not shift; returns false, leaving the state untouched, when no card exists
     * for idx or removal fails.
     */
    public boolean delete(int idx) {
        CardPreference preference = findPreference(createChildKey(idx));
        if (preference != null) {
            if (removePreference(preference)) {
                mGroups.put(idx, -1);

                onAmountDataChanged();
                return true;
            }
        }
        return false;
    }

    public RCPDataTable getBindData() {
        return mTable;
    }

    /**
     * Removes every row marked -1 from mTable, highest index first so a removal never shifts a
     * row still to be removed, and returns that same table, not a copy.
     */
    public RCPDataTable getChangedDataTable() {
        // SparseIntArray keeps keys ascending, so walking i downward visits the highest row index
        // first.
        for (int i = mGroups.size() - 1; i >= 0; i--) {
            int key = mGroups.keyAt(i);
            if (mGroups.valueAt(i) == -1) {
                mTable.DataRows.delete(key);
            }
        }
        return mTable;
    }

    /**
     * Without an observer the summary is not built at all.
     */
    public void onAmountDataChanged() {
        if (mCardEditGroupDataObserver != null) {
            List<SummaryColumn> data = createBillAmountData();
            mCardEditGroupDataObserver.onAmountDataChanged(data);
        }
    }

    public void setCardContextItemEditListener(CardContextItemEditListener cardContextItemEditListener) {
        mCardContextItemEditListener = cardContextItemEditListener;
    }

    public void setCardEditGroupDataObserver(CardEditGroupDataObserver cardEditGroupDataObserver) {
        mCardEditGroupDataObserver = cardEditGroupDataObserver;
    }

    /**
     * 更新依赖值
     */
    public void updateRelationValue(String fieldname, String value) {
        // Checked once up front: only a change to the current amount column refreshes amounts and
        // notifies the observer.
        boolean amount = TextUtils.equals(fieldname, mCurrAmountColumn);
        for (int i = 0, size = mGroups.size(); i < size; i++) {
            if (mGroups.valueAt(i) != -1) {
                // 过滤已删除的行
                int key = mGroups.keyAt(i);
                // Each row not marked deleted gets the same value, then its card is reformatted so
                // its title and summary show it.
                mTable.DataRows.get(key).setCellValue(fieldname, value);
                CardInputBillListGroupPreference preference = findGroupPreference(key);
                if (preference != null) {
                    formatCardBillGroupItem(mTable, key, preference);
                    if (amount) {
                        preference.changeAmount(mCurrAmountColumn, CellFormatter.formatCellByColumnName(mTable, preference.getIndex(), mCurrAmountColumn, true));
                    }
                }
            }
        }
        // The observer is notified once after all rows, not once per row.
        if (amount) {
            onAmountDataChanged();
        }
    }

    /**
     * Applies a map of column name to card text to one row inside a row transaction; a negative
     * idx appends a new row, otherwise row idx is updated. Returns false on a ParseException from
     * a value conversion, after cancelling the transaction, or when the row's card is missing, and
     * true otherwise.
     */
    public boolean updateRow(int idx, HashMap<String, String> data) {
        // The lock is held for the whole update, so concurrent updateRow calls on this group run
        // one after another.
        synchronized (this) {
            Set<Map.Entry<String, String>> entrys = data.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
            RCPDataRowTransaction trans = RCPDataRowTransaction.instance(mTable, idx);
            trans.begin();
            if (idx < 0) {
                // NEW
                try {
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> field = iterator.next();
                        // Each card string is converted according to the column's data type before
                        // it is written.
                        trans.updateCellValue(field.getKey(), BillEditHelper.cardValueToDataTableCellValue(mTable.GetDataType(field.getKey()), field.getValue()));
                    }
                } catch (ParseException e) {
                    trans.cancel();
                    return false;
                }
                trans.commit();
                // the new row is the last one of the table
                int rowsCount = mTable.RowsCount();
                // The guard keeps the index at 0 if the table still reports no rows; for example 3
                // rows before commit give RowsCount 4 and new index 3.
                if (rowsCount > 0) {
                    rowsCount -= 1;
                }
                // State 1 marks an added row; it is appended at the highest index, so mGroups
                // keeps its ascending key order.
                mGroups.append(rowsCount, 1);
                CardInputBillListGroupPreference preference = createGroupChild(mTable, rowsCount);
                addPreference(preference);
                changeItemAmountColumn(preference, mTable, preference.getIndex(), mCurrAmountColumn);
            } else {
                // UPDATE
                CardInputBillListGroupPreference preference = findGroupPreference(idx);
                // Without the card the row cannot be redrawn, so the edit is refused before any
                // cell is written.
                if (preference == null) {
                    MessageUtils.showToast(getContext(), "视图缓存丢失");
                    return false;
                }
                try {
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> field = iterator.next();
                        trans.updateCellValue(field.getKey(), BillEditHelper.cardValueToDataTableCellValue(mTable.GetDataType(field.getKey()), field.getValue()));
                    }
                } catch (ParseException e) {
                    trans.cancel();
                    return false;
                }
                trans.commit();

                // The redraw and amount refresh use idx directly, since an updated row keeps its
                // index.
                formatCardBillGroupItem(mTable, idx, preference);
                changeItemAmountColumn(preference, mTable, idx, mCurrAmountColumn);
            }
            // Reached by both branches, so totals are rebuilt after every successful add or
            // update.
            onAmountDataChanged();
            return true;
        }
    }

    /**
     * Callbacks for editing content: one for adding a row to the table, one for editing a given
     * row.
     */
    public interface CardContextItemEditListener {

        void onAddContentItem(RCPDataTable table);

        void onUpdateContentItem(RCPDataTable table, int row);

    }

    /**
     * Receives the summary columns built from the rows not marked deleted whenever amounts may
     * have changed.
     */
    public interface CardEditGroupDataObserver {

        void onAmountDataChanged(List<SummaryColumn> data);

        void updateData();

    }

}
