/*
 * Shows the columns of one RCPDataTable record as caption/value rows grouped into pinned sections,
 * one per tab. The table's TABINFORMATION property lists tab names separated by commas, and each
 * column's TABNAME property holds the index of its tab. buildTabs assigns the tab-ordered columns
 * to tabs; rebuildSections keeps only non-empty tabs, flattens their columns into visibleColumns
 * and records names and sizes in a GroupSectionIndexer. List positions therefore map to columns,
 * not rows, and the section methods translate positions through that indexer.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.ColumnIndexHelper;
import com.welritor.erp.library.ui.base.GroupSectionIndexer;
import com.welritor.erp.library.ui.base.PinnedSectionAdapter;
import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class BillFormGroupAdapter extends PinnedSectionAdapter {
    private Context context;
    GroupSectionIndexer sectionIndexer;
    ArrayList<Integer> visibleColumns;
    private int displayMode;
    private DataChangedListener dataChangedListener;
    private RCPDataTable dataTable;

    public BillFormGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * With TABINFORMATION "Base,Other", columns 2 and 5 whose TABNAME is "0" and column 3 with
     * "1", the result is [("Base",[2,5]),("Other",[3])], each list kept in tab order. A missing
     * property yields one tab with an empty name, and columns without TABNAME are left out.
     */
    private ArrayList<Pair<String, List<Integer>>> buildTabs(RCPDataTable ds) {
        ArrayList<Pair<String, List<Integer>>> tabs = new ArrayList<>();
        String tabNames = ds.ExtendedPropertites.get("TABINFORMATION");
        if (tabNames == null)
            tabNames = "";
        String[] tab;
        if (tabNames.contains(","))
            tab = tabNames.split(",");
        else
            tab = new String[]{tabNames};
        for (int i = 0; i < tab.length; i++) {
            tabs.add(Pair.create(tab[i], (List<Integer>) new ArrayList<Integer>()));
        }

        int rowCount = ds.GetDataRows().size();
        // Columns are assigned only when the table has at least one row; with no rows every tab
        // stays empty.
        if (rowCount > 0) {
            ArrayList<Integer> tabOrderColumns = ColumnIndexHelper.getTabOrderColumns(ds, false);
            int count = tabOrderColumns.size();
            for (int i = 0; i < count; i++) {
                int columnIndex = tabOrderColumns.get(i);
                String tabIndexStr = ds.ColumnExtendedPropertites.get(columnIndex).get("TABNAME");
                if (tabIndexStr != null && tabIndexStr.length() > 0) {
                    // TABNAME is read as a numeric position in the tabs list, not as a tab name.
                    int tabIndex = Integer.parseInt(tabIndexStr);
                    tabs.get(tabIndex).second.add(columnIndex);
                }
            }
        }

        return tabs;
    }

    /**
     * Tabs with no columns are dropped. For tabs ("Base",[2,5]), ("Empty",[]) and ("Other",[3])
     * the indexer gets sections Base and Other with sizes 2 and 1, and visibleColumns becomes
     * [2,5,3].
     */
    private void rebuildSections() {
        ArrayList<Pair<String, List<Integer>>> tabs = buildTabs(dataTable);

        visibleColumns = new ArrayList<>();
        ArrayList<String> sections = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();

        for (Pair<String, List<Integer>> tab : tabs) {
            int count = tab.second.size();
            if (count > 0) {
                //分组名称
                sections.add(tab.first);
                //分组大小
                counts.add(count);
                for (Integer columnIndex : tab.second) {
                    visibleColumns.add(columnIndex);
                }
            }
        }

        sectionIndexer = new GroupSectionIndexer(sections.toArray(new String[sections.size()]), counts.toArray(new Integer[counts.size()]));
    }

    /**
     * pageSize is kept as displayMode and passed on to getCellDisplayText. Sections are rebuilt
     * before notifying, so the list sees the new count, and the listener runs afterwards.
     */
    public void bindData(RCPDataTable dataTable, int pageSize) {
        this.dataTable = dataTable;
        this.displayMode = pageSize;
        rebuildSections();
        notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        ItemView layout = (ItemView) view;
        layout.DisplayHeader(displaySectionHeader);
        if (displaySectionHeader) {
            layout.setupHeder(getSection(getSectionForPosition(position)));
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = (TextView) header.findViewById(ViewIds.header_text);
        textView.setText(getSection(getSectionForPosition(position)));
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ItemView view;
        if (convertView == null) {
            view = new ItemView(context);
        } else {
            view = (ItemView) convertView;
        }
        view.setupItemView(dataTable.ColumnExtendedPropertites.get(getColumnIndex(position)).get("TITLE"), ColumnIndexHelper
                .getCellDisplayText(dataTable, displayMode, getColumnIndex(position)));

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
        // Before bindData the indexer is null, so these guards return -1 or a single blank
        // section.
        if (dataTable == null) {
            return -1;
        }
        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public String getSection(int position) {
        return sectionIndexer.getSections()[position].toString();
    }

    @Override
    public int getSectionForPosition(int position) {
        if (dataTable == null) {
            return -1;
        }
        return sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        if (dataTable == null) {
            return new String[]{" "};
        }
        return sectionIndexer.getSections();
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
        private View headerView;
        private TextView headerTextView;
        private TextView captionView;
        private TextView valueView;


        public ItemView(Context context) {
            super(context);
            LayoutInflater.from(getContext())
                    .inflate(LayoutIds.list_item_billtemplatedetail_listtab, this);
            headerView = findViewById(ViewIds.header);
            // The header starts hidden; bindSectionHeader shows it only on rows that open a
            // section.
            headerView.setVisibility(GONE);
            headerTextView = (TextView) findViewById(ViewIds.header_text);
            captionView = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_listtab_caption);
            valueView = (TextView) findViewById(ViewIds.listitem_billtemplatedetail_listtab_value);

        }

        public void DisplayHeader(boolean isDisplay) {
            headerView.setVisibility(isDisplay ? VISIBLE : GONE);
        }

        public void setupHeder(String header) {
            headerTextView.setText(header);
        }

        public void setupItemView(String caption, String value) {
            captionView.setText(caption);
            valueView.setText(value);
        }
    }

}
