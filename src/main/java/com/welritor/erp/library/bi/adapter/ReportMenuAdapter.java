/*
 * Feeds an expandable list of report menus: setItems builds one group per ReportItem key, with
 * that key's chart items as its children, then sorts the groups. buildReportItems turns a data
 * table into those ReportItem rows. search runs a substring filter through an Rx pipeline whose
 * success and error actions rewrite filteredGroups and redraw; while filteredGroups is non-empty,
 * the list shows it instead of groups. The groups, filteredGroups and destroyed fields are
 * package-visible so those helpers can share them, and destroy or setItems cancels pending
 * searches.
 */
package com.welritor.erp.library.bi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.bi.cells.ChartMenuCell;
import com.welritor.erp.library.bi.cells.ReportMenuCell;
import com.welritor.erp.library.bi.model.ReportGroupMenuItem;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.cellformat.CellFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportMenuAdapter extends BaseExpandableListAdapter {
    private Context context;
    final List<ReportGroupMenuItem> groups = new ArrayList<>();
    private final HashMap<String, List<ReportItem>> childItemsByKey = new HashMap<>();
    private CompositeSubscription subscriptions;
    /**
     * Set by destroy; the search actions check it so a late result does not touch a torn-down
     * adapter.
     */
    boolean destroyed = false;
    /**
     * Non-empty means a filter is active; a search with no match leaves it empty, so every group
     * stays visible.
     */
    final List<ReportGroupMenuItem> filteredGroups = new ArrayList<>();

    public ReportMenuAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Builds one ReportItem per row, plus one table item per report guid. A CHARTTYPE of "-1"
     * makes a table item; any other type makes a chart item, preceded by a table item the first
     * time that guid is seen. Example: rows (A, 3), (A, 5) give table A, chart A, chart A. A null
     * table yields an empty list.
     */
    public static List<ReportItem> buildReportItems(RCPDataTable data) {
        List<ReportItem> items = new ArrayList<>();
        String columnGuid, columnType, columnValue;
        int rowsCount = data == null ? 0 : data.RowsCount();
        // Guids that already have a table item; the stored value is always true.
        Map<String, Boolean> tableReportRows = new HashMap<>();
        for (int r = 0; r < rowsCount; r++) {
            columnGuid = CellFormatter.getCellStringByName(data, r, "REPORTGUID");
            columnType = CellFormatter.getCellStringByName(data, r, "CHARTTYPE");
            if (TextUtils.equals(columnType, "-1")) {
                items.add(new ReportItem(columnGuid, "table", CellFormatter.getCellStringByName(data, r, "NAME")));
                tableReportRows.put(columnGuid, true);
            } else {
                // every chart row also needs a table entry for its report
                if (!tableReportRows.containsKey(columnGuid) || !tableReportRows.get(columnGuid)) {
                    items.add(new ReportItem(columnGuid, "table",
                            CellFormatter.getCellStringByName(data, r, "NAME")));
                    tableReportRows.put(columnGuid, true);
                }
                ReportItem reportItem = new ReportItem(columnGuid, "chart",
                        CellFormatter.getCellStringByName(data, r, "NAME"));
                columnValue = CellFormatter.getCellStringByName(data, r, "SCHEMENAME");
                reportItem.setChart(columnValue, columnType,
                        CellFormatter.getCellStringByName(data, r, "XCOLUMNNAME"),
                        CellFormatter.getCellStringByName(data, r, "YCOLUMNNAME"));
                items.add(reportItem);
            }
        }
        return items;
    }

    /**
     * No subscribeOn is set, so the filter runs on the calling thread; only the result is
     * delivered through the main-thread scheduler.
     */
    private Subscription subscribeSearch(String key) {
        return Observable.just(key).map(new GroupFilterFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportMenuSuccessAction(this), new ReportMenuErrorAction(this));
    }

    private void unsubscribeSearch() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Dropping the reference makes search create a fresh CompositeSubscription, since one
            // that is already unsubscribed would unsubscribe anything added to it at once.
            subscriptions = null;
        }
    }

    final void refreshView() {
        notifyDataSetChanged();
    }

    private boolean isFiltering() {
        return filteredGroups.size() > 0;
    }

    public void destroy() {
        this.destroyed = true;
        unsubscribeSearch();
    }

    public void search(String key) {
        // An empty or null key ends filtering at once, without going through Rx.
        if (key == null || key.length() == 0) {
            filteredGroups.clear();
            refreshView();
            return;
        }
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        // Each search adds its subscription; all are released together only by destroy or
        // setItems.
        subscriptions.add(subscribeSearch(key));
    }

    @Override
    public ReportItem getChild(int groupPosition, int childPosition) {
        String groupKey = getGroup(groupPosition).key;
        if (childItemsByKey.containsKey(groupKey)) {
            return childItemsByKey.get(groupKey).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ChartMenuCell(context);
        }
        ChartMenuCell chartMenuCell = (ChartMenuCell) convertView;
        chartMenuCell.setBackgroundColor(0xfff0f0f0);
        ReportItem item = getChild(groupPosition, childPosition);
        chartMenuCell.setValue(item.schemeName, item.xColName, item.yColName, true);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupKey = getGroup(groupPosition).key;
        if (childItemsByKey.containsKey(groupKey)) {
            return childItemsByKey.get(groupKey).size();
        }
        return 0;
    }

    @Override
    public ReportGroupMenuItem getGroup(int groupPosition) {
        return isFiltering() ? filteredGroups.get(groupPosition) : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return isFiltering() ? filteredGroups.size() : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ReportMenuCell(context);
        }
        ReportMenuCell groupCell = (ReportMenuCell) convertView;

        ReportGroupMenuItem groupMenuItem = getGroup(groupPosition);
        String title;
        // Title and subtitle get the same label, chosen by whether the group type is table.
        String subTitle = TextUtils.equals("table", groupMenuItem.type) ? "表格报表" : "图形报表";
        title = subTitle;
        boolean hasChildren = getChildrenCount(groupPosition) > 0;
        // The expanded state is shown only for groups that have chart children.
        groupCell.setValue(groupMenuItem.name, title, subTitle, isExpanded && hasChildren, hasChildren, true);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the filter changes, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setItems(List<ReportItem> data) {
        // Pending searches are cancelled first so a late result cannot refill filteredGroups with
        // groups from the old data.
        unsubscribeSearch();
        filteredGroups.clear();
        groups.clear();
        childItemsByKey.clear();
        if (data != null && data.size() > 0) {
            Map<String, ReportGroupMenuItem> groupsByKey = new HashMap<>();
            for (ReportItem item : data) {
                // The first item seen for a key sets the group's type, guid and name.
                if (!groupsByKey.containsKey(item.key)) {
                    groupsByKey.put(item.key, new ReportGroupMenuItem(item.key, item.type, item.guid, item.name));
                }
                // Only chart items become children; a table item is represented by its group
                // alone.
                if (TextUtils.equals("chart", item.type)) {
                    if (!childItemsByKey.containsKey(item.key)) {
                        childItemsByKey.put(item.key, new ArrayList<ReportItem>());
                    }
                    childItemsByKey.get(item.key).add(item);
                }
            }
            for (Map.Entry<String, ReportGroupMenuItem> entry : groupsByKey.entrySet()) {
                groups.add(entry.getValue());
            }
        }
        // HashMap iteration order is arbitrary, so sorting fixes the display order: names
        // descending, with a table group first among groups of equal name and guid.
        Collections.sort(groups, new GroupComparator(this));
        notifyDataSetChanged();
    }
}
