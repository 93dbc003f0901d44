/*
 * Lists the visible columns of one table row as title and value pairs. bindData stores the table,
 * the row index and the multi-select flag, rebuilds the list of visible column indexes and
 * refreshes the list. getView maps each list position through that index list to a column, then
 * shows the column name and the formatted cell text for the bound row. The count is zero until
 * bindData runs, because the index list starts empty.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.cellformat.CellFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataSelectDetailAdapter2 extends BaseAdapter {

    /**
     * Table column indexes to show, in table order; list position n shows column
     * visibleColumns[n].
     */
    private List<Integer> visibleColumns;

    private boolean multiSelect;
    private RCPDataTable dataTable;

    private int rowPosition;
    private Context context;

    public DataSelectDetailAdapter2(Context context) {
        this.visibleColumns = new ArrayList<>();
        this.multiSelect = false;
        this.context = context;
    }

    private void buildVisibleColumns(RCPDataTable dataTable) {
        // Cleared first so that binding a new table drops the indexes of the previous one.
        visibleColumns.clear();
        for (int i = 0, size = dataTable.ColumnNames.size(); i < size; i++) {
            final String hidden = dataTable.GetColExtendedPropertity(i, "HIDDEN");
            // A column shows when its HIDDEN property is empty, null or exactly "0", and any other
            // value hides it; example: HIDDEN values null, "1", "0" on columns 0 to 2 give [0, 2].
            if (TextUtils.isEmpty(hidden) || TextUtils.equals(hidden, "0")) {
                visibleColumns.add(i);
            }
        }
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public int getVisibleColumn(int position) {
        return visibleColumns.get(position);
    }

    /**
     * Must run before rows are drawn, because getView reads dataTable.
     */
    public void bindData(RCPDataTable dataTable, int rowPosition, boolean isMultiSelect) {
        this.dataTable = dataTable;
        this.rowPosition = rowPosition;
        this.multiSelect = isMultiSelect;
        buildVisibleColumns(this.dataTable);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isMultiSelect() {
        return multiSelect;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; a recycled view keeps its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_data_select_detail, parent, false);
        }
        int colPosition = getVisibleColumn(position);
        DetailViewHolders.DetailViewHolder vh = DetailViewHolders.getViewHolder(convertView);
        String title = dataTable.GetColumnName(colPosition);
        // The cell is looked up by column name for the bound row, not by column index.
        String value = CellFormatter.getCellText(dataTable, rowPosition, title);

        vh.titleView.setText(title);
        vh.subtitleView.setText(value);
        return convertView;
    }

    private static class DetailViewHolders {
        public static class DetailViewHolder {
            public TextView titleView;
            public TextView subtitleView;
        }

        /**
         * Stores both text views in the tag on first use so later binds skip findViewById; the
         * layout must contain android.R.id.text1 and text2.
         */
        public static DetailViewHolder getViewHolder(View convertView) {
            DetailViewHolder viewHolder = (DetailViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new DetailViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
                viewHolder.subtitleView = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }

    }
}
