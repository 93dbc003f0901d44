/*
 * Abstract adapter that turns the rows of a bill detail table into list cells. loadColumns must
 * run before loadRows: it fills rowValues, the column groups that createRow and fillSplitText use
 * to build each row's title and subtitle, and headerPairs, the hash-suffixed column titles that
 * buildHeaderMap turns into the add-row cell's labels. getItemType gives the header position 101,
 * the last position 107, and content items their input type 112 or 113. bindViewHolder draws those
 * two content types itself and sends every other position to the base class. The popup menu,
 * delete confirmation and cell delegates call back into subscribeClick, isRowEnabled and reset.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.view.View;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.erp.library.cellformat.TableTextFormatter;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.TextInputTemplate;
import com.welritor.erp.library.ui.text.SpanUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BillBodyDetailAdapter2
        extends BaseInputAdapter {

    /**
     * Groups of column names, one String[] per group; only the first group (title) and second
     * group (subtitle) are read by fillSplitText.
     */
    protected final List<String[]> rowValues = new ArrayList<>();
    /**
     * Pairs of column name and column TITLE, kept only for titles that
     * DataSelectBubbleUtils.endsWithHash accepts, in table column order.
     */
    protected final List<Pair<String, String>> headerPairs = new ArrayList<>();

    public BillBodyDetailAdapter2(Context context) {
        super(context);
    }

    /**
     * Shows a popup menu from the subclass's getMenuResId anchored on the pressed view;
     * DetailMenuClickListener keeps the position so update and delete act on that row.
     */
    void subscribeClick(View view, int position, BillBodyDetailAdapter.OnRowActionListener onRowActionListener) {
        PopupMenu menu = new PopupMenu(getContext2(), view);
        menu.getMenuInflater().inflate(getMenuResId(), menu.getMenu());
        menu.setOnMenuItemClickListener(new DetailMenuClickListener(this, onRowActionListener, position));
        menu.show();
    }

    /**
     * Joins the formatted cell values of each group with dash placeholders, e.g. groups
     * [["Code","Name"],["Qty"]] give title "code-value, dash, name-value" and subtitle
     * "qty-value". Groups after the second are ignored; with only one group the subtitle is null,
     * and with none the title is empty as well.
     */
    private void fillSplitText(IntegerInputTemplate inputTemplate, RCPDataTable table, int position, List<String[]> columnNames) {

        Context context = getContext2();
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        SpannableStringBuilder valueBuilder = null;

        int textColor = context.getResources().getColor(ColorResources.rcp_card_item_split_text);
        String[] cols = null;
        final int N = columnNames.size();
        for (int i = 0; i < N; i++) {
            if (i == 0) {
                cols = columnNames.get(0);
                for (int index = 0; index < cols.length; index++) {
                    if (index > 0) {
                        textBuilder.append(SpanUtils.dashPlaceholder());
                    }
                    textBuilder.append(SpanUtils.valueOrNull(CellFormatter.formatCellByColumnName(table, position, cols[index], true), textColor));
                }
            } else if (i == 1) {
                valueBuilder = new SpannableStringBuilder();
                cols = columnNames.get(1);
                for (int index = 0; index < cols.length; index++) {
                    if (index > 0) {
                        valueBuilder.append(SpanUtils.dashPlaceholder());
                    }
                    valueBuilder.append(SpanUtils.valueOrNull(CellFormatter.formatCellByColumnName(table, position, cols[index], true), textColor));
                }
            }
        }
        inputTemplate.setTitle(textBuilder);
        inputTemplate.setSubtitle(valueBuilder);
    }

    /**
     * Keys are the titles, not the column names, so two columns with the same title give one
     * entry; values stay empty and insertion order follows headerPairs.
     */
    private LinkedHashMap<String, CharSequence> buildHeaderMap() {
        LinkedHashMap<String, CharSequence> headerMap = new LinkedHashMap<>();
        for (Pair<String, String> pair : headerPairs) {
            headerMap.put(pair.second, "");
        }
        return headerMap;
    }

    @Override
    public int getItemType(int position) {
        // -1 is returned for positions outside the item range and for content items whose input
        // type is neither 112 nor 113.
        int viewType = -1;
        if (isItemPosition(position)) {
            int contentStart = headerPosition;
            if (position == contentStart) {
                return 101;
            }
            int footStart = lastPosition;
            if (position == footStart) {
                return 107;
            }
            // Content items start one after the header, so with headerPosition 0, position 3 reads
            // item index 2.
            InputField inputField = getItem(position - contentStart - 1);
            if (inputField != null) {
                if (inputField.getInputType() == 112) {
                    return 112;
                } else if (inputField.getInputType() == 113) {
                    return 113;
                }
            }
        }
        return viewType;
    }

    /**
     * Each row becomes an IntegerInputTemplate whose key is getRowTag(row) and whose row index
     * points back into the table, so later lookups can find the source row.
     */
    protected IntegerInputTemplate createRow(RCPDataTable table, int row) {
        IntegerInputTemplate inputTemplate = new IntegerInputTemplate();
        inputTemplate.setKey(getRowTag(row));
        inputTemplate.setRowIndex(row);
        fillSplitText(inputTemplate, table, row, rowValues);
        return inputTemplate;
    }

    /**
     * Supplies the label/value map shown under each 113 row cell.
     */
    protected abstract LinkedHashMap<String, CharSequence> getRowExtras(IntegerInputTemplate inputTemplate);

    /**
     * Type 112 is the add-row cell, showing the header titles with empty values and an add icon;
     * type 113 is a data row, with extras from getRowExtras and a delegate that knows its
     * position. Both return early so the base binding never overwrites them.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, BillBodyDetailAdapter.OnRowActionListener listener) {

        if (isItemPosition(position)) {
            int type = getItemType(position);
            if (type == 112) {
                // The holder's view is cast to BillBodyDetailCell and the item to
                // TextInputTemplate, so a 112 item must be a TextInputTemplate.
                BillBodyDetailCell bodyDetailCell = (BillBodyDetailCell) holder.itemView;
                bodyDetailCell.setTextSize(14, 14);
                TextInputTemplate textInputTemplate = (TextInputTemplate) getItemAtPosition(position);
                bodyDetailCell.setMultiCheck(false);
                bodyDetailCell.setMoreActionIcon(Drawables.ic_add_grey600_24dp);
                bodyDetailCell.setDelegate(new BodyCellPressDelegate(this, listener));
                LinkedHashMap<String, CharSequence> mapData = buildHeaderMap();
                bodyDetailCell.setTextAndValue(textInputTemplate.getName(), textInputTemplate.getSubtitle(), mapData, true, false, true);
                return;
            } else if (type == 113) {
                BillBodyDetailCell bodyDetailCell = (BillBodyDetailCell) holder.itemView;
                bodyDetailCell.setTextSize(16, 14);
                bodyDetailCell.setMultiCheck(false);
                bodyDetailCell.setDelegate(new BodyCellValueDelegate(this, listener, position));
                // A 113 item must be an IntegerInputTemplate, as built by createRow.
                IntegerInputTemplate inputTemplate = (IntegerInputTemplate) getItemAtPosition(position);
                LinkedHashMap<String, CharSequence> mapData = getRowExtras(inputTemplate);
                bodyDetailCell.setTextAndValue(inputTemplate.getName(), inputTemplate.getSubtitle(), mapData, false, false, true);
                return;
            }
        }
        super.bindViewHolder(holder, position, listener);
    }

    public void loadColumns(RCPDataTable table) {
        rowValues.clear();
        // The table's item format is preferred; only when it yields no groups are the visible
        // columns used instead.
        rowValues.addAll(TableTextFormatter.itemFormatOf(table));
        if (rowValues.size() <= 0) {
            rowValues.addAll(TableTextFormatter.visibleColumns(table));
        }
        headerPairs.clear();
        // A column counts as a header only when it has a TITLE extended property and that title
        // passes endsWithHash.
        for (String column : table.ColumnNames) {
            if (table.isExistColExtendedPropertityKey(column, "TITLE")) {
                String title = ColumnTypes.getColumnExtendedProperty(table, column, "TITLE");
                if (DataSelectBubbleUtils.endsWithHash(title)) {
                    headerPairs.add(new Pair<String, String>(column, title));
                }
            }
        }
    }

    /**
     * Replaces all items with one template per table row; a table with zero rows leaves the list
     * empty. Relies on rowValues from loadColumns.
     */
    public void loadRows(RCPDataTable table) {
        clearItems();
        final int N = table.RowsCount();
        for (int i = 0; i < N; i++) {
            addItem(createRow(table, i));
        }
    }

    /**
     * Checked by DetailDeleteConfirmListener before calling reset.
     */
    protected abstract boolean isRowEnabled(IntegerInputTemplate inputTemplate);

    protected abstract int getMenuResId();

    public String getRowTag(int row) {
        return String.format("%s|@%d", getKey(), row);
    }

    /**
     * Called after the user confirms deletion of an enabled row.
     */
    protected abstract void reset();

}
