/*
 * Shows every tab-ordered column of one RCPDataTable as a caption/value row in a
 * PinnedSectionAdapter list with no sections. bindData takes the column order from
 * ColumnIndexHelper.getTabOrderColumns, and each list position maps to one column: its TITLE
 * property becomes the caption and its display text, chosen by displayMode, becomes the value. The
 * section and header methods return -1 or null and bind nothing.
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
import com.welritor.erp.library.ui.base.PinnedSectionAdapter;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;

public class BillFormListAdapter extends PinnedSectionAdapter {
    private Context context;

    ArrayList<Integer> visibleColumns;
    private int displayMode;
    private DataChangedListener dataChangedListener;

    private RCPDataTable dataTable;

    public BillFormListAdapter(Context context) {
        this.context = context;

    }

    /**
     * pageSize is kept as displayMode for getCellDisplayText. Unlike BillFormGroupAdapter, columns
     * are not split by their TABNAME, so any tab-ordered column is listed in one flat run.
     */
    public void bindData(RCPDataTable dataTable, int pageSize) {
        this.dataTable = dataTable;
        this.displayMode = pageSize;

        // Replaced on every bind, so the item count always follows the latest table before
        // listeners are told.
        visibleColumns = ColumnIndexHelper.getTabOrderColumns(this.dataTable, false);
        notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ItemView view;
        if (convertView == null) {
            view = new ItemView(context);
        } else {
            view = (ItemView) convertView;
        }
        // Recycled views are reused, so both caption and value are set on every call to overwrite
        // the previous column's text.
        view.setupItem(dataTable.ColumnExtendedPropertites.get(getColumnIndex(position)).get("TITLE"),
                ColumnIndexHelper.getCellDisplayText(dataTable, displayMode, getColumnIndex(position)));
        return view;
    }

    public RCPDataTable getBindData() {
        return dataTable;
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
    public int getPositionForSection(int section) {
        return -1;
    }

    @Override
    public String getSection(int position) {
        return null;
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
    public int getCount() {
        return visibleColumns == null ? 0 : visibleColumns.size();
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    @Override
    public void itemSelected(int position) {

    }

    public void setOnAdapterDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Maps a list position to a table column index through visibleColumns, giving -1 when no
     * columns have been bound.
     */
    public int getColumnIndex(int position) {
        if (visibleColumns != null && visibleColumns.size() >= position) {
            return visibleColumns.get(position);
        } else {
            return -1;
        }
    }

    public static class ItemView extends LinearLayout {
        private TextView captionView;
        private TextView valueView;

        public ItemView(Context context) {
            super(context);
            LayoutInflater.from(getContext())
                    .inflate(LayoutIds.list_item_billtemplatedetail_listtab, this);
            captionView = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_listtab_caption);
            valueView = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_listtab_value);

        }

        public void setupItem(String caption, String value) {
            captionView.setText(caption);
            valueView.setText(value);
        }
    }
}
