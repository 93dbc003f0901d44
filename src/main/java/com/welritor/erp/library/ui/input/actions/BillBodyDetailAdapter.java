/*
 * Turns an RCPDataTable into card-style list items for editing a bill's detail rows. loadTable
 * picks the header columns and the title columns. refreshRows then adds one title item, followed
 * by one IntegerInputTemplate per data row, each keyed by buildRowTag. rowStates records, per
 * original row index, whether a row was loaded, appended or deleted. Saves and appends go through
 * saveCardValues inside a row transaction, while deleteRow only hides and marks a row until
 * commitDeletedRows removes it from the table. loadTable must run before any other table
 * operation, since the table, header rows and row states are unset until then.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.welritor.android.network.core.RCPDataRowTransaction;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.MenuIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.erp.library.cellformat.TableTextFormatter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.bill.edit.CardEditGroupPreference;
import com.welritor.erp.library.ui.bill.summary.SummaryBuilder;
import com.welritor.erp.library.ui.bill.summary.SummaryColumn;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.TextInputTemplate;
import com.welritor.erp.library.ui.text.SpanUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillBodyDetailAdapter extends BaseInputAdapter {

    /**
     * Backs every row item; set by loadTable and changed in place by saves, cell updates and
     * commitDeletedRows.
     */
    private RCPDataTable dataTable;
    /**
     * Column names for up to two summary lines per item: entry 0 feeds the first line, entry 1 the
     * second, and applyTitles and bindHeaderRows ignore any further entries.
     */
    private List<String[]> headerRows;
    /**
     * Pairs of (column name, its TITLE property), in table column order; the second value is the
     * key each card's value map is built on.
     */
    private final List<Pair<String, String>> titleColumns = new ArrayList<Pair<String, String>>();
    /**
     * Column whose formatted text is cached on row templates and whose updates trigger an amount
     * notification; when it is empty, setCellText stores null.
     */
    private String currentColumn;
    // row index -> state: 0 loaded, 1 appended, -1 deleted
    private SparseIntArray rowStates;
    /**
     * Receives the summary from notifyAmountChanged; while it is null, no summary is built or
     * sent.
     */
    CardEditGroupPreference.CardEditGroupDataObserver dataObserver;
    private CardEditGroupPreference.CardContextItemEditListener itemEditListener;

    public BillBodyDetailAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Builds the item for one data row, keyed by the same tag that getRowTemplate and deleteRow
     * look up, with its summary lines filled from headerRows, which must already be set.
     */
    private IntegerInputTemplate createRowTemplate(RCPDataTable data, int rowIndex) {
        IntegerInputTemplate value = new IntegerInputTemplate();
        String rowTag = buildRowTag(rowIndex);
        value.setKey(rowTag);
        value.setRowIndex(rowIndex);
        bindHeaderRows(value, data, rowIndex, headerRows);
        return value;
    }

    /**
     * Any menu item triggers the same onAddRow; the item id and position are not passed on.
     */
    void showItemMenu(View v, final int position, final OnRowActionListener onRowActionListener) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(MenuIds.menu_bill_body_detail, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With a null listener, choosing an item only closes the menu; returning true
                // marks the click as handled either way.
                if (onRowActionListener != null) {
                    onRowActionListener.onAddRow();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the title item's lines from column titles rather than cell values, mirroring the
     * layout bindHeaderRows gives each row. With only one headerRows entry the second line stays
     * null. Columns are joined by a dash placeholder, so two first-row columns give title, dash,
     * title.
     */
    private void applyTitles(RCPDataTable rcpDataTable, TextInputTemplate templates) {
        SpannableStringBuilder firstRowBuilder = new SpannableStringBuilder();
        SpannableStringBuilder secondRowBuilder = null;
        int len = headerRows.size();
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                String[] firstRow = headerRows.get(0);
                for (int j = 0; j < firstRow.length; j++) {
                    if (j > 0) {
                        firstRowBuilder.append(SpanUtils.dashPlaceholder());
                    }
                    String title = ColumnTypes.getColumnExtendedProperty(rcpDataTable, firstRow[j], "TITLE");
                    // A column without a TITLE property shows its own column name instead.
                    if (TextUtils.isEmpty(title)) {
                        title = firstRow[j];
                    }
                    firstRowBuilder.append(wrapTitle(title));
                }
            } else if (i == 1) {
                secondRowBuilder = new SpannableStringBuilder();
                String[] secondRow = headerRows.get(1);
                for (int j = 0; j < secondRow.length; j++) {
                    if (j > 0) {
                        secondRowBuilder.append(SpanUtils.dashPlaceholder());
                    }
                    String title = ColumnTypes.getColumnExtendedProperty(rcpDataTable, secondRow[j], "TITLE");
                    if (TextUtils.isEmpty(title)) {
                        title = secondRow[j];
                    }
                    secondRowBuilder.append(wrapTitle(title));
                }
            }
        }
        templates.setFirstRow(firstRowBuilder);
        templates.setSecondRow(secondRowBuilder);
    }

    /**
     * Caches the formatted text of one column on a row template; an empty column name stores null
     * instead of formatting.
     */
    private void setCellText(IntegerInputTemplate template, RCPDataTable data, int row, String column) {
        CharSequence text = TextUtils.isEmpty(column) ? null : CellFormatter.formatCellByColumnName(data, row, column, true);
        template.setColumnValue(column, text);
    }

    /**
     * Fills a row item's summary lines with that row's formatted cell values, column for column as
     * applyTitles lays out the titles. Each value is drawn in the split-text color. It is rerun
     * after every edit so the lines show the current table contents.
     */
    private void bindHeaderRows(IntegerInputTemplate value, RCPDataTable data, int rowIndex, List<String[]> rows) {
        Context context = getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder secondRowBuilder = null;
        int color = context.getResources().getColor(ColorResources.rcp_card_item_split_text);
        int len = rows.size();
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                String[] fisrtRow = rows.get(0);
                for (int j = 0; j < fisrtRow.length; j++) {
                    if (j > 0) {
                        builder.append(SpanUtils.dashPlaceholder());
                    }
                    builder.append(SpanUtils.colorSpan(CellFormatter.formatCellByColumnName(data, rowIndex, fisrtRow[j], true), color));
                }
            } else if (i == 1) {
                secondRowBuilder = new SpannableStringBuilder();
                String[] secondRow = rows.get(1);
                for (int j = 0; j < secondRow.length; j++) {
                    if (j > 0) {
                        secondRowBuilder.append(SpanUtils.dashPlaceholder());
                    }
                    secondRowBuilder.append(SpanUtils.colorSpan(CellFormatter.formatCellByColumnName(data, rowIndex, secondRow[j], true), color));
                }
            }
        }
        value.setFirstRow(builder);
        value.setSecondRow(secondRowBuilder);
    }

    /**
     * Maps each title column's TITLE to this row's formatted value, in titleColumns order. If two
     * columns share a TITLE they collapse into one entry: the later value wins, but the entry
     * keeps the first position.
     */
    private LinkedHashMap<String, CharSequence> buildCardValues(RCPDataTable rcpDataTable, int rowIndex) {
        LinkedHashMap<String, CharSequence> values = new LinkedHashMap<>();
        for (Pair<String, String> titleColumn : titleColumns) {
            values.put(titleColumn.second, CellFormatter.formatCellByColumnName(rcpDataTable, rowIndex, titleColumn.first, true));
        }
        return values;
    }

    /**
     * A null title is treated as empty; the result of stripTrailingHashes is wrapped as "#title#"
     * and tinted grey across its full length.
     */
    private CharSequence wrapTitle(String title) {
        title = DataSelectBubbleUtils.stripTrailingHashes(title == null ? "" : title);
        CharSequence str = String.format("#%s#", title);
        SpannableString spannable = new SpannableString(str);
        TextSpannableStringUtils.setForegroundColorSpan(spannable, 0xff8a8a8a, 0, spannable.length());
        return spannable;
    }

    /**
     * Returns null when no item has the row's tag, as after deleteRow, or when the item found is
     * not a row template.
     */
    private IntegerInputTemplate getRowTemplate(int rowIndex) {
        String rowTag = buildRowTag(rowIndex);
        InputField item = findItemByKey(rowTag);
        if (item instanceof IntegerInputTemplate) {
            return (IntegerInputTemplate) item;
        }
        return null;
    }

    /**
     * Gathers the indices of loaded and appended rows, in ascending key order as SparseIntArray
     * keeps them. Rows marked -1 therefore drop out of the totals before commitDeletedRows removes
     * them from the table.
     */
    private List<SummaryColumn> getBillItems() {
        final List<Integer> quoteRows = new ArrayList<Integer>();
        int len = rowStates.size();
        for (int i = 0; i < len; i++) {
            int modify = rowStates.valueAt(i);
            if (modify != -1) {
                quoteRows.add(rowStates.keyAt(i));
            }
        }
        return SummaryBuilder.build(dataTable, quoteRows);
    }

    /**
     * Same keys as buildCardValues but every value empty, so the title cell shows the same slots
     * as row cells.
     */
    private LinkedHashMap<String, CharSequence> emptyValueMap() {
        LinkedHashMap<String, CharSequence> values = new LinkedHashMap<>();
        for (Pair<String, String> titleColumn : titleColumns) {
            values.put(titleColumn.second, "");
        }
        return values;
    }

    /**
     * Returns 101 for the header position and 107 for the last position. Otherwise it returns the
     * item's own input type when that is 112 or 113, and -1 in every other case. The item index is
     * position minus headerPosition minus one, so with headerPosition 0, position 3 reads item 2.
     */
    @Override
    public int getItemType(int position) {
        if (isItemPosition(position)) {
            if (position == headerPosition) {
                return 101;
            }
            if (position == lastPosition) {
                return 107;
            }
            int itemIndex = position - headerPosition - 1;
            InputField item = getItem(itemIndex);
            if (item != null) {
                if (item.getInputType() == 112) {
                    return 112;
                }
                if (item.getInputType() == 113) {
                    return 113;
                }
            }
        }
        return -1;
    }

    /**
     * Only types 112 and 113 get BillBodyDetailCell binding; all others fall through to the base
     * adapter. Type 112 expects a TextInputTemplate at that position and type 113 an
     * IntegerInputTemplate, or the casts throw ClassCastException.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, final OnRowActionListener listener) {
        if (isItemPosition(position)) {
            int itemType = getItemType(position);
            if (itemType == 112) {
                BillBodyDetailCell cell = (BillBodyDetailCell) holder.itemView;
                cell.setTextSize(14, 14);
                TextInputTemplate item = (TextInputTemplate) getItemAtPosition(position);
                CharSequence name = item.getName();
                CharSequence value = item.getDisplayText();
                cell.setMultiCheck(false);
                cell.setMoreActionIcon(Drawables.ic_add_grey600_24dp);
                cell.setDelegate(new MoreDelegate(this, listener));
                LinkedHashMap<String, CharSequence> map = emptyValueMap();
                cell.setTextAndValue(name, value, map, true, false, true);
                return;
            } else if (itemType == 113) {
                BillBodyDetailCell cell = (BillBodyDetailCell) holder.itemView;
                cell.setTextSize(16, 14);
                cell.setMultiCheck(false);
                // The delegate receives the adapter position, not the data row index.
                cell.setDelegate(new PositionDelegate(this, listener, position));

                IntegerInputTemplate item = (IntegerInputTemplate) getItemAtPosition(position);
                // Values are read from the live table by the template's row index, so they show
                // edits made since the item was created.
                LinkedHashMap<String, CharSequence> map = buildCardValues(dataTable, item.getRowIndex());
                CharSequence name = item.getName();
                CharSequence value = item.getDisplayText();
                cell.setTextAndValue(name, value, map, false, false, true);
                return;
            }
        }
        super.bindViewHolder(holder, position, listener);
    }

    /**
     * The key prefix comes from the table name, so row tags differ between tables. Headers fall
     * back to the visible columns when the table defines no item format. Only columns whose TITLE
     * passes endsWithHash become title columns.
     */
    public void loadTable(RCPDataTable data) {
        this.dataTable = data;
        setKeyPrefix(data.TableName);
        setTitle("内容");
        this.headerRows = TableTextFormatter.itemFormatOf(dataTable);
        if (headerRows == null || headerRows.size() <= 0) {
            headerRows = TableTextFormatter.visibleColumns(dataTable);
        }
        // Cleared first so that loading again does not duplicate title columns.
        this.titleColumns.clear();
        for (String col : data.ColumnNames) {
            if (data.isExistColExtendedPropertityKey(col, "TITLE")) {
                String title = ColumnTypes.getColumnExtendedProperty(data, col, "TITLE");
                if (DataSelectBubbleUtils.endsWithHash(title)) {
                    titleColumns.add(new Pair<String, String>(col, title));
                }
            }
        }
        refreshRows();
    }

    public void setItemEditListener(CardEditGroupPreference.CardContextItemEditListener listener) {
        this.itemEditListener = listener;
    }

    public void setDataObserver(CardEditGroupPreference.CardEditGroupDataObserver observer) {
        this.dataObserver = observer;
    }

    /**
     * Writes one value into the same column of every loaded or appended row, then rebuilds each
     * row's summary lines. Rows without a template still get the table write. The cached column
     * text and the amount notification are refreshed only when the column is currentColumn.
     */
    public void updateCellValue(String column, String value) {
        final boolean isCurrentColumn = TextUtils.equals(column, currentColumn);
        int len = rowStates.size();
        for (int i = 0; i < len; i++) {
            int state = rowStates.valueAt(i);
            if (state == -1) {
                continue;
            }
            int row = rowStates.keyAt(i);
            // Uses the original row index; it stays valid because deletions are only marked until
            // commitDeletedRows.
            dataTable.DataRows.get(row).setCellValue(column, value);
            IntegerInputTemplate template = getRowTemplate(row);
            if (template != null) {
                bindHeaderRows(template, dataTable, row, headerRows);
                if (isCurrentColumn) {
                    CharSequence textAtColumn = CellFormatter.formatCellByColumnName(dataTable, template.getRowIndex(), currentColumn, true);
                    template.setColumnValue(currentColumn, textAtColumn);
                }
            }
        }

        if (isCurrentColumn) {
            notifyAmountChanged();
        }
    }

    /**
     * Writes card column/value pairs into one row inside a transaction, and row -1 (from addRow)
     * means a new row. Each value is converted by its column's data type. A ParseException on any
     * entry cancels the transaction and returns false. For an existing row, a missing template
     * shows a toast and returns false before any cell is written.
     */
    public boolean saveCardValues(int row, HashMap<String, String> result) {
        // Holding the adapter's lock keeps two saves from interleaving their transactions and
        // row-state changes.
        synchronized (this) {
            final Iterator<Map.Entry<String, String>> iterator = result.entrySet().iterator();
            RCPDataRowTransaction trans = RCPDataRowTransaction.instance(dataTable, row);
            trans.begin();
            IntegerInputTemplate template = null;
            if (row >= 0) {
                template = getRowTemplate(row);
                if (template == null) {
                    MessageUtils.showToast(getContext(), "视图缓存丢失");
                    return false;
                }
            }
            try {
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    trans.updateCellValue(next.getKey(), BillEditHelper.cardValueToDataTableCellValue(dataTable.GetDataType(next.getKey()), next.getValue()));
                }
            } catch (ParseException e) {
                trans.cancel();
                return false;
            }
            trans.commit();
            if (row >= 0) {
                bindHeaderRows(template, dataTable, row, headerRows);
                setCellText(template, dataTable, row, currentColumn);
            } else {
                // The new row is taken to be the table's last after commit: with 5 rows the index
                // is 4, and an empty table gives 0.
                int lastIndex = dataTable.RowsCount();
                final int index = lastIndex > 0 ? lastIndex - 1 : 0;
                // Marked 1 so the new row counts in summaries and cell updates like a loaded row.
                rowStates.append(index, 1);
                IntegerInputTemplate value = createRowTemplate(dataTable, index);
                addItem(value);
                setCellText(value, dataTable, value.getRowIndex(), currentColumn);
            }
            notifyAmountChanged();
        }
        return true;
    }

    /**
     * Appends a new row from card values; it returns true or false on the same terms as
     * saveCardValues.
     */
    public boolean addRow(HashMap<String, String> result) {
        return saveCardValues(-1, result);
    }

    public boolean canEdit() {
        return true;
    }

    public String buildRowTag(int row) {
        return String.format("%s|@%d", getKeyPrefix(), row);
    }

    /**
     * Adds the title item, then one item per table row, in table order.
     */
    public void refreshRows() {
        TextInputTemplate templates = new TextInputTemplate();
        applyTitles(dataTable, templates);
        addItem(templates);
        int len = dataTable.RowsCount();
        // Replaced on every refresh, so appended and deleted marks from earlier edits are dropped
        // and each index restarts at 0.
        rowStates = new SparseIntArray();
        for (int i = 0; i < len; i++) {
            rowStates.append(i, 0);
            IntegerInputTemplate value = createRowTemplate(dataTable, i);
            addItem(value);
        }
    }

    public RCPDataTable getDataTable() {
        return dataTable;
    }

    /**
     * Removes the row's item and marks the row -1 but leaves the table row in place, so other rows
     * keep their indices and tags. Returns false when no item has the tag, as for a row already
     * deleted, or when removal fails.
     */
    public boolean deleteRow(int row) {
        String rowTag = buildRowTag(row);
        InputField item = findItemByKey(rowTag);
        if (item != null) {
            if (removeItem(item)) {
                rowStates.put(row, -1);
                notifyAmountChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes are applied by original index in descending key order, so a deletion never shifts
     * the indices of rows still to be deleted.
     */
    public RCPDataTable commitDeletedRows() {
        int len = rowStates.size();
        for (int i = len - 1; i >= 0; i--) {
            int row = rowStates.keyAt(i);
            int flag = rowStates.valueAt(i);
            if (flag == -1) {
                dataTable.DataRows.delete(row);
            }
        }
        // Returns the same table instance, now without the rows marked deleted.
        return dataTable;
    }

    /**
     * Recomputes the summary over all non-deleted rows on each call rather than adjusting totals
     * step by step.
     */
    public void notifyAmountChanged() {
        if (dataObserver != null) {
            List<SummaryColumn> summaryColumnList = getBillItems();
            dataObserver.onAmountDataChanged(summaryColumnList);
        }
    }

    /**
     * Adds onAddRow to the item-selection callback; showItemMenu calls it for any menu choice.
     */
    public static interface OnRowActionListener extends ItemSelectListener {
        void onAddRow();
    }

}
