/*
 * Lists each data row of an RCPDataTable as a two-line item. bindData takes the names of the first
 * four visible columns, grouping the first two as the title and the next two as the remark, and
 * getView formats that row's cell for each named column, joining them with tabs.
 * TitleSubItemFactory caches the two TextViews in the row view's tag so recycled views skip
 * findViewById.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.ColumnIndexHelper;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class BillFormEditDetailAdapter extends BaseAdapter {

    private Context context;
    private RCPDataTable dataTable;
    private List<String[]> columnGroups;
    private ArrayList<Integer> visibleColumns;

    public BillFormEditDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The names are first joined with commas, then split back into groups. With visible columns
     * named A, B, C, D, E the title is "A,B" and the remark "C,D", giving groups ["A","B"] and
     * ["C","D"] with E ignored; one visible column gives only ["A"], and none gives no groups, so
     * rows show empty text.
     */
    public void bindData(RCPDataTable table) {
        dataTable = table;
        visibleColumns = ColumnIndexHelper.getVisibleColumnIndexes(dataTable);
        int count = visibleColumns == null ? 0 : visibleColumns.size();
        String title = "";
        String remark = "";
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                title += dataTable.GetColumnName(visibleColumns.get(i).intValue());
            } else if (i == 1) {
                title += "," + dataTable.GetColumnName(visibleColumns.get(i).intValue());
            } else if (i == 2) {
                remark += dataTable.GetColumnName(visibleColumns.get(i).intValue());
            } else if (i == 3) {
                remark += "," + dataTable.GetColumnName(visibleColumns.get(i).intValue());
            } else {
                break;
            }
        }
        columnGroups = new ArrayList<>();
        // The remark group is added only after a title group, so index 0 is always the title and
        // index 1 the remark.
        if (!StringHelper.isNullOrEmpty(title)) {
            columnGroups.add(title.split(","));
            if (!StringHelper.isNullOrEmpty(remark)) {
                columnGroups.add(remark.split(","));
            }
        }

        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return dataTable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(LayoutIds.list_item_title_remark, parent, false);
        }
        TitleSubItemFactory.ViewHolder holder = TitleSubItemFactory.findOrCreateCache(convertView);

        StringBuilder titleText = new StringBuilder();
        StringBuilder subText = new StringBuilder();

        // bindData builds at most two groups, so only indexes 0 and 1 are reached here.
        int tabSize = columnGroups.size();

        for (int i = 0; i < tabSize; i++) {
            if (i == 0) {
                for (String title : columnGroups.get(0)) {
                    // Each formatted cell is followed by a tab, including the last one.
                    titleText.append(CellFormatter.formatCellByName(dataTable, position, title, false) + "\t");
                }
            } else if (i == 1) {
                for (String sub : columnGroups.get(1)) {
                    subText.append(CellFormatter.formatCellByName(dataTable, position, sub, false) + "\t");
                }
            }
        }

        holder.titleView.setText(titleText.toString());
        holder.remarkView.setText(subText.toString());
        return convertView;
    }

    @Override
    public int getCount() {
        // One list item per data row, unlike the column-based tab adapters.
        return dataTable == null ? 0 : dataTable.GetDataRows().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class TitleSubItemFactory {
        /**
         * Looks up the views only when the tag holds no holder yet, then stores the holder in the
         * tag for reuse.
         */
        public static ViewHolder findOrCreateCache(View convertView) {

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(ViewIds.listitem_title);
                holder.remarkView = (TextView) convertView.findViewById(ViewIds.listitem_remark);
                convertView.setTag(holder);
            }
            return holder;
        }

        public static class ViewHolder {
            public TextView titleView;
            public TextView remarkView;
        }
    }

}
