/*
 * Lists the cells of one table row as name and value pairs, skipping columns whose HIDDEN extended
 * property is set. bind stores the table, row and selection flag and then rebuilds the
 * visible-column list. getView maps each list position through that list to a real column index
 * and formats the cell with CellFormatter. The multiple-selection flag is only stored and
 * returned.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class DataSelectDetailAdapter2 extends BaseAdapter {
    private Context context;
    private RCPDataTable table;
    /**
     * Maps list position to table column index. For example, columns 0 to 3 with column 1 hidden
     * give [0, 2, 3], so position 1 shows column 2.
     */
    private List<Integer> visibleColumns = new ArrayList<>();
    private int rowIndex;
    private boolean multipleSelected = false;

    public DataSelectDetailAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A column is shown when HIDDEN is null, empty or "0"; any other value, such as "1", hides it.
     */
    private void loadVisibleColumns(RCPDataTable table) {
        visibleColumns.clear();
        int count = table.ColumnNames.size();
        for (int i = 0; i < count; i++) {
            String visible = table.GetColExtendedPropertity(i, "HIDDEN");
            if (TextUtils.isEmpty(visible) || TextUtils.equals(visible, "0")) {
                visibleColumns.add(i);
            }
        }
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * ArrayList.get throws for a position outside the visible-column list.
     */
    public int getColumnIndex(int columnIndex) {
        return visibleColumns.get(columnIndex);
    }

    /**
     * Must run before rows are drawn, because getView and loadVisibleColumns both read the table
     * and need it to be non-null.
     */
    public void bind(RCPDataTable table, int rowIndex, boolean multipleSelected) {
        this.table = table;
        this.rowIndex = rowIndex;
        this.multipleSelected = multipleSelected;
        loadVisibleColumns(this.table);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isMultipleSelected() {
        return multipleSelected;
    }

    @Override
    public int getCount() {
        return visibleColumns == null ? 0 : visibleColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not table column indexes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_data_select_detail, parent, false);
        }
        int columnIndex = getColumnIndex(position);

        DetailHolderFactory.DetailHolder detailHolder = DetailHolderFactory.getHolder(convertView);

        // The column name serves both as the label and as the key CellFormatter uses to find the
        // cell in the stored row.
        String name = table.GetColumnName(columnIndex);
        String value = CellFormatter.formatCellAuto(table, rowIndex, name);

        detailHolder.titleView.setText(name);
        detailHolder.valueView.setText(value);

        return convertView;
    }

    private static class DetailHolderFactory {
        /**
         * The text1 and text2 views are looked up only on a fresh inflate and then kept in the
         * view's tag.
         */
        public static DetailHolder getHolder(View convertView) {
            DetailHolder holder = null;
            Object tag = convertView.getTag();
            if (tag == null) {
                holder = new DetailHolder();
                holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.valueView = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (DetailHolder) tag;
            }
            return holder;
        }

        public static class DetailHolder {

            public TextView titleView;
            public TextView valueView;
        }
    }
}
