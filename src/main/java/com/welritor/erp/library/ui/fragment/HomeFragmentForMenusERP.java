/*
 * Shows ERP function menus as a two-level expandable list inside a swipe-to-refresh layout. On
 * activity creation it starts the spinner and calls the inherited reloadMenus. When a result
 * reaches onMenusResult, server rows are stored in the local database by saveMenuTable, and
 * loadMenus then rebuilds the list from that database. Top-level entries become groups, and
 * entries that name a parent GUID become that group's children, held by the inner
 * FunctionListAdapter. The lifecycle order onCreateView, onViewCreated, onActivityCreated makes
 * sure the views and the adapter exist before any of this runs.
 */
package com.welritor.erp.library.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextInfoCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.db.entity.FunctionListEntity;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.menu.BaseMenuActionFactory;
import com.welritor.erp.library.menu.MenuActionFactory;
import com.welritor.erp.library.ui.home.StreamStateProvider;
import com.welritor.erp.library.ui.menu.MenuBaseFragment;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentForMenusERP extends MenuBaseFragment implements StreamStateProvider {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setRefreshing(true);
        reloadMenus("GetMenuSubSystem");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        FrameLayout layout = new FrameLayout(context);

        refreshLayout = new SwipeRefreshLayout(context);
        SwipeRefreshHelper.setRefreshColors(refreshLayout);
        SwipeRefreshHelper.setRefreshOffset(context, refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        layout.addView(refreshLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ExpandableListView(context);
        listView.setId(android.R.id.list);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(Drawables.list_selector);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setChildDivider(null);

        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnChildClickListener(new MenuChildClickListener(this));

        refreshLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FunctionListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void showProgress(boolean show) {
    }

    @Override
    protected void setLoading(boolean show) {

    }

    @Override
    protected void onMenusResult(boolean refresh, String error, RCPDataTable dataTable) {
        refreshLayout.setRefreshing(false);
        if (refresh) {
            MessageUtils.showToast(getActivity(), error);
        } else {
            saveMenuTable(dataTable);
        }
    }

    /**
     * Splits every stored entry into groups and children in one pass. For example, A (no parent),
     * B and C (parent A) and D (parent X) give groups [A] and the map {A: [B, C], X: [D]}; D never
     * appears because X is not a group. Every group gets a map entry even with no children.
     */
    private void loadMenus() {
        List<FunctionListEntity> entityList = DBInterface.instance().loadAllFunctionListData();
        List<FunctionListEntity> firstLevels = new ArrayList<>();
        HashMap<String, List<FunctionListEntity>> allMenus = new HashMap<>();
        for (FunctionListEntity entity : entityList) {
            String parentGuid = entity.getParentGuid();
            if (TextUtils.isEmpty(parentGuid)) {
                firstLevels.add(entity);

                // This check keeps any children already collected when a parent row comes after
                // its children.
                if (!allMenus.containsKey(entity.getGuid())) {
                    allMenus.put(entity.getGuid(), new ArrayList<FunctionListEntity>());
                }
            } else {
                if (!allMenus.containsKey(parentGuid)) {
                    allMenus.put(parentGuid, new ArrayList<FunctionListEntity>());
                }
                allMenus.get(parentGuid).add(entity);
            }
        }
        // Replaces the adapter's data, redraws the list and scrolls back to the first group.
        adapter.setData(firstLevels, allMenus);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
    }

    /**
     * Builds one entity per row from the GUID, CODE, NAME and PARENTGUID cells and stamps it with
     * the current time. A null table counts as zero rows. The database is written only when at
     * least one entity was built, but loadMenus runs in every case, so the list still shows what
     * was stored earlier.
     */
    private void saveMenuTable(RCPDataTable dataTable) {
        List<FunctionListEntity> entities = new ArrayList<>();
        int rowCount = dataTable == null ? 0 : dataTable.RowsCount();
        for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
            String guid = CellFormatter.getCellByName(dataTable, rowIdx, "GUID").toString();
            String code = CellFormatter.getCellByName(dataTable, rowIdx, "CODE").toString();
            String name = CellFormatter.getCellByName(dataTable, rowIdx, "NAME").toString();
            String parentGuid = CellFormatter.getCellByName(dataTable, rowIdx, "PARENTGUID").toString();
            Long recordUpdated = System.currentTimeMillis();

            // Rows whose GUID equals this fixed identifier, ignoring case, are not written to the
            // database.
            if (StringHelper.equalsIgnoreCase(guid, "662453-93498")) {
                continue;
            }

            FunctionListEntity entity = new FunctionListEntity();
            entity.setGuid(guid);
            entity.setCode(code);
            entity.setName(name);
            entity.setParentGuid(parentGuid);
            entity.setUpdated(recordUpdated);

            entities.add(entity);
        }
        if (entities.size() > 0) {
            DBInterface.instance().insertOrUpdatedFunctionList(entities);
        }
        loadMenus();
    }

    @Override
    protected HttpRequestParams buildRequestParams() {
        // Names the CloudBaseFacade facade and the GetMenuSubSystem method, with a fixed third
        // argument.
        return new HttpRequestParams("CloudBaseFacade", "GetMenuSubSystem", "662453");
    }

    @Override
    protected BaseMenuActionFactory createDataSource() {
        return new MenuActionFactory(getActivity());
    }

    private SwipeRefreshLayout refreshLayout;
    /**
     * Package-private so GroupExpandListener can select groups on it.
     */
    ExpandableListView listView;
    private FunctionListAdapter adapter;

    /**
     * Holds the group list and a map from parent GUID to children. Groups and children are
     * addressed by position and their ids are those positions, so hasStableIds reports false.
     */
    class FunctionListAdapter extends BaseExpandableListAdapter {
        private List<FunctionListEntity> entities = new ArrayList<>();
        private HashMap<String, List<FunctionListEntity>> childrenByGuid = new HashMap<>();

        /**
         * Returns null when the group's GUID has no map entry; getChildrenCount treats that as
         * zero children.
         */
        private List<FunctionListEntity> getChildList(int groupPosition) {
            String guid = entities.get(groupPosition).getGuid();
            if (childrenByGuid.containsKey(guid)) {
                return childrenByGuid.get(guid);
            }
            return null;
        }

        public FunctionListEntity getEntity(int groupPosition) {
            return entities.get(groupPosition);
        }

        public FunctionListEntity getChildEntity(int groupPosition, int childPosition) {
            List<FunctionListEntity> childList = getChildList(groupPosition);
            return childList.get(childPosition);
        }

        /**
         * Clears first so that a reload replaces the data rather than appending to it. The list
         * and map are the adapter's own, but the child lists inside the map are the same objects
         * the caller built.
         */
        public void setData(List<FunctionListEntity> entities, HashMap<String, List<FunctionListEntity>> childrenByGuid) {
            this.entities.clear();

            this.childrenByGuid.clear();

            this.entities.addAll(entities);
            this.childrenByGuid.putAll(childrenByGuid);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildEntity(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextInfoCell(getActivity());
            }
            FunctionListEntity entity = getChildEntity(groupPosition, childPosition);
            TextInfoCell cell = (TextInfoCell) convertView;
            cell.setText(entity.getName());
            // Forces full width and content height; -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<FunctionListEntity> childList = getChildList(groupPosition);
            return childList == null ? 0 : childList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getEntity(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return entities.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextSettingsCell(getActivity());
            }
            FunctionListEntity entity = entities.get(groupPosition);
            TextSettingsCell cell = (TextSettingsCell) convertView;
            cell.setText(entity.getName(), true);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
