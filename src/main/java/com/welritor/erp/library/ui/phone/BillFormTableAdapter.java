/*
 * Shows the rows of an RCPDataTable as list items on a phone screen. bindData stores the table,
 * works out which column indexes are visible through ColumnIndexHelper, then refreshes the list
 * and tells an optional listener. Each row is drawn as an ItemView whose four text views show the
 * cells of the first four visible columns. The section, pinned-header and paging hooks that
 * AmazingAdapter requires do nothing or return -1 or null, so the list has no sections.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.ColumnIndexHelper;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.ui.base.AmazingAdapter;
import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;

public class BillFormTableAdapter extends AmazingAdapter {

    private Context context;
    private RCPDataTable dataTable;
    /**
     * Null until bindData runs; getAmazingView reads it without a check and relies on getCount
     * returning 0 while no table is bound.
     */
    ArrayList<Integer> visibleColumns;
    private AmazingAdapter.AdapterDataChangedListener dataChangeListener;

    public BillFormTableAdapter(Context context) {
        this.context = context;
    }

    /**
     * visibleColumns is recomputed before notifyDataSetChanged so that redrawn rows read the new
     * table's columns. The listener fires last, when the adapter already reports the new row
     * count.
     */
    public void bindData(RCPDataTable dataTable) {
        this.dataTable = dataTable;
        visibleColumns = ColumnIndexHelper.getVisibleColumnIndexes(this.dataTable);
        notifyDataSetChanged();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }

    public RCPDataTable getBindData() {
        return this.dataTable;
    }

    @Override
    public int getCount() {
        // Returning zero rows before bindData keeps the list from calling getAmazingView, which
        // dereferences both dataTable and visibleColumns.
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

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // A recycled view is cast straight to ItemView, so this adapter assumes every convertView
        // it receives is one it created itself.
        if (convertView == null) {
            itemView = new ItemView(context);
        } else {
            itemView = (ItemView) convertView;
        }
        RCPDataRow row = dataTable.GetDataRow(position);
        // Each slot reads a cell only when that many visible columns exist. Otherwise an empty
        // string goes through the converter instead. For example, with visible columns [5, 7, 9]
        // the first three views show the cells of columns 5, 7 and 9, and the fourth gets "".
        itemView.setupItem(
                DataConverter.toStringOrNull(visibleColumns.size() < 1 ? "" : row.getCellValue(dataTable, visibleColumns.get(0))),
                DataConverter.toStringOrNull(visibleColumns.size() < 2 ? "" : row.getCellValue(dataTable, visibleColumns.get(1))),
                DataConverter.toStringOrNull(visibleColumns.size() < 3 ? "" : row.getCellValue(dataTable, visibleColumns.get(2))),
                DataConverter.toStringOrNull(visibleColumns.size() < 4 ? "" : row.getCellValue(dataTable, visibleColumns.get(3)))
        );
        return itemView;
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public String getSection(int position) {
        return null;
    }

    @Override
    public void itemSelected(int selectItem) {

    }

    static class ItemView extends LinearLayout {
        /**
         * Filled in the order aa, ab, ba, bb, which setupItem maps to the first through fourth
         * visible columns.
         */
        TextView textAa, textAb, textBa, textBb;

        public ItemView(Context context) {
            super(context);
            // Inflates with this layout as the parent, so the findViewById calls below search the
            // views just added.
            LayoutInflater.from(getContext()).inflate(LayoutIds.list_item_billtemplatedetail_tabletab, this);
            textAa = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_tabletab_aa);
            textAb = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_tabletab_ab);
            textBa = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_tabletab_ba);
            textBb = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_tabletab_bb);
        }

        public void setupItem(String aa, String ab, String ba, String bb) {
            textAa.setText(aa);
            textAb.setText(ab);
            textBa.setText(ba);
            textBb.setText(bb);
        }
    }

    public void setOnAdapterDataChangedListener(AmazingAdapter.AdapterDataChangedListener listener) {
        this.dataChangeListener = listener;
    }
}
