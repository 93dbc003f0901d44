/*
 * Shows one row of an RCPDataTable as a vertical list of caption/value cells, one per column whose
 * HIDDEN property is empty or "0". bindData stores the table, row index and selection flag,
 * rebuilds the column list and refreshes the view. onBindViewHolder then maps each list position
 * to a column index and formats that row's cell through CellFormatter. An optional delegate
 * adjusts each cell last.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.ui.cells.CaptionValueCell;

import java.util.ArrayList;
import java.util.List;

public class DataSelectDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private RCPDataTable table;
    /**
     * Table column indexes in table order; list position p shows column visibleColumns.get(p).
     */
    private List<Integer> visibleColumns = new ArrayList<>();
    private boolean selected = false;
    private int parentIndex;
    private DataSelectDetailCustomDelegate customDelegate;

    public DataSelectDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty names become ""; otherwise trailing '#' markers are removed, so "Amount##"
     * shows as "Amount".
     */
    private String displayName(String name) {
        return TextUtils.isEmpty(name) ? "" : stripTrailingHash(name);
    }

    /**
     * Despite the name, fills visibleColumns with the columns to show; any HIDDEN value other than
     * empty or "0", such as "1", leaves the column out. The list is cleared first so a rebind
     * never keeps indexes from an earlier table.
     */
    private void collectHiddenColumns(RCPDataTable table) {
        visibleColumns.clear();
        int count = table.ColumnNames.size();
        for (int i = 0; i < count; i++) {
            String hidden = table.GetColExtendedPropertity(i, "HIDDEN");
            if (TextUtils.isEmpty(hidden)) {
                // 列扩展属性不存在，默认不隐藏
                addColIndex(i);
            } else if (TextUtils.equals(hidden, "0")) {
                // 列扩展属性存在，不隐藏
                addColIndex(i);
            }
        }
    }

    private void addColIndex(int colIndex) {
        visibleColumns.add(colIndex);
    }

    /**
     * Recursive: each call drops one trailing '#' until none remain.
     */
    private String stripTrailingHash(String value) {
        if (!TextUtils.isEmpty(value) && value.endsWith("#")) {
            return stripTrailingHash(value.substring(0, value.length() - 1));
        }
        return value;
    }

    /**
     * Must run before rows are bound, since onBindViewHolder reads table and parentIndex.
     */
    public void bindData(RCPDataTable table, int rowIndex, boolean selected) {
        this.table = table;
        this.parentIndex = rowIndex;
        this.selected = selected;

        collectHiddenColumns(this.table);
        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return table;
    }

    public int getColumnIndex(int position) {
        return visibleColumns.get(position);
    }

    @Override
    public int getItemCount() {
        return visibleColumns == null ? 0 : visibleColumns.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof CaptionValueCell) {
            CaptionValueCell cell = (CaptionValueCell) holder.itemView;
            int columnIndex = getColumnIndex(position);
            String columnName = table.GetColumnName(columnIndex);
            String displayFormat = CellFormatter.getCellText(table, parentIndex, columnName);
            cell.setTexts(displayName(columnName), displayFormat, true);
            // Runs after the default texts are set, so the delegate's changes win.
            if (customDelegate != null) {
                customDelegate.onCustomCell(cell, table, parentIndex, columnIndex);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CaptionValueCell cell = new CaptionValueCell(parent.getContext());
        // Full width with wrapped height, together with multiline values, lets a long value make
        // the cell taller.
        cell.setLayoutParams(LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setCaptionTextSize(16);
        cell.setValueTextSize(16);
        cell.setMultilineValue(true);
        return new DataSelectAdapter.Holder(cell);
    }

    public void setCustomDelegate(DataSelectDetailCustomDelegate customDelegate) {
        this.customDelegate = customDelegate;
    }
}
