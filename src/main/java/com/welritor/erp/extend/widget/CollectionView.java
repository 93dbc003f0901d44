/*
 * Lays out grouped items as a grid on top of ListView. updateInventory flattens the groups into
 * rows, each a pair of group index and first cell index, or -1 for a header row, and the inner
 * adapter builds each row's view from that pair. Header and cell views come from the callbacks,
 * which must be set before any row is shown; cells past a group's item count stay as invisible
 * placeholders, so each row of a group keeps the same column widths.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组网格列表: 每组可有标题行, 组内单元格按 displayCols 列排成多行
 */
public class CollectionView extends ListView {
    private Inventory inventory = new Inventory();
    private CollectionViewCallbacks callbacks;
    private int internalPadding;
    // 每一行: 所在分组与组内第一个单元格的序号, 标题行为 -1
    private final List<int[]> rows = new ArrayList<>();

    /**
     * Adapter over the flattened rows; its position is a row index, not a data index.
     */
    private final BaseAdapter rowAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRow(rows.get(position), parent);
        }
    };

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(rowAdapter);
    }

    public void setCollectionAdapter(CollectionViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setInternalPadding(int padding) {
        internalPadding = padding;
    }

    public void updateInventory(Inventory inventory) {
        updateInventory(inventory, false);
    }

    public void updateInventory(Inventory inventory, boolean animate) {
        this.inventory = inventory;
        rows.clear();
        for (int g = 0; g < inventory.groups.size(); g++) {
            InventoryGroup group = inventory.groups.get(g);
            if (group.showHeader) {
                rows.add(new int[]{g, -1});
            }
            // Example: 5 items, 2 columns and a shown header give rows {g,-1}, {g,0}, {g,2},
            // {g,4}; a group with 0 items gets only its header row, or none.
            for (int i = 0; i < group.itemCount; i += group.cols()) {
                rows.add(new int[]{g, i});
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    private View createRow(int[] row, ViewGroup parent) {
        Context context = getContext();
        InventoryGroup group = inventory.groups.get(row[0]);
        if (row[1] < 0) {
            View header = callbacks.newCollectionHeaderView(context, parent);
            callbacks.bindCollectionHeaderView(context, header, group.groupId, group.headerLabel);
            return header;
        }
        LinearLayout line = new LinearLayout(context);
        // Half the padding around the row plus half as each cell's side margin gives a full
        // internalPadding between neighbouring cells, at the outer edges and between stacked rows.
        line.setPadding(internalPadding / 2, internalPadding / 2, internalPadding / 2, internalPadding / 2);
        for (int c = 0; c < group.cols(); c++) {
            int index = row[1] + c;
            View cell = callbacks.newCollectionItemView(context, group.groupId, line);
            // Width 0 with weight 1 splits the row evenly among the group's columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(internalPadding / 2, 0, internalPadding / 2, 0);
            line.addView(cell, params);
            if (index < group.itemCount) {
                // The callback gets both the index within the group and the overall data index,
                // dataIndexStart plus that index; start 10 and index 3 give 13.
                callbacks.bindCollectionItemView(context, cell, group.groupId, index, group.dataIndexStart + index, null);
            } else {
                // INVISIBLE rather than GONE, so the empty slot keeps its share of the width and
                // the filled cells line up with those of full rows.
                cell.setVisibility(INVISIBLE);
            }
        }
        return line;
    }

    /**
     * Ordered list of groups; their order is the order in which the rows appear.
     */
    public static class Inventory {
        final List<InventoryGroup> groups = new ArrayList<>();

        public void addGroup(InventoryGroup group) {
            groups.add(group);
        }
    }

    /**
     * One group's settings, set through chainable setters; itemCount can also grow one at a time
     * through incrementItemCount.
     */
    public static class InventoryGroup {
        final int groupId;
        int dataIndexStart;
        String headerLabel = "";
        boolean showHeader;
        int displayCols = 1;
        int itemCount;

        public InventoryGroup(int groupId) {
            this.groupId = groupId;
        }

        // 列数小于 1 时按 1 列
        int cols() {
            return Math.max(1, displayCols);
        }

        public InventoryGroup setDataIndexStart(int dataIndexStart) {
            this.dataIndexStart = dataIndexStart;
            return this;
        }

        public InventoryGroup setHeaderLabel(String headerLabel) {
            this.headerLabel = headerLabel;
            return this;
        }

        public InventoryGroup setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public InventoryGroup setDisplayCols(int displayCols) {
            this.displayCols = displayCols;
            return this;
        }

        public InventoryGroup setItemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        public InventoryGroup incrementItemCount() {
            itemCount++;
            return this;
        }

        public String getHeaderLabel() {
            return headerLabel;
        }
    }
}
