/*
 * Lists one node per column of a chosen table row for a jump list. loadNodes rebuilds the nodes
 * from that row, sorts them by tab index and records which sorted positions are not hidden.
 * getCount, getItem and getItemId then go through that visible-index list, so list positions skip
 * hidden nodes. Each row shows the node's title and display text, plus a jump button only when the
 * node has a tree target.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter.Section;
import com.welritor.erp.library.ui.bill.BillNodeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JumpListAdapter extends BaseAdapter {
    /**
     * Indexes into nodes of the non-hidden entries, in sorted order; adapter position i maps to
     * nodes.get(visibleIndexes.get(i)).
     */
    private final List<Integer> visibleIndexes = new ArrayList<>();
    private final List<BillNodeItem> nodes = new ArrayList<>();
    private Context context;

    public JumpListAdapter(Context context) {
        this.context = context;
    }

    private Section[] buildNodes(RCPDataTable data, int row) {
        // Both lists are cleared first, so a null table or an out-of-range row leaves the adapter
        // empty.
        nodes.clear();
        visibleIndexes.clear();


        List<BillNodeItem> children = new ArrayList<>();
        if (data != null && row >= 0 && row < data.RowsCount()) {
            int count = data.ColumnsCount();
            for (int i = 0; i < count; i++) {
                children.add(new BillNodeItem(data, row, i));
            }
        }

        // Collections.sort is stable, so nodes with equal tabIndex keep column order. For example,
        // tab indexes 2, 0, 2 on columns 0 to 2 sort to columns 1, 0, 2.
        Collections.sort(children, new BillNodeComparator(this));

        nodes.addAll(children);
        int nodeCount = nodes.size();
        for (int i = 0; i < nodeCount; i++) {
            BillNodeItem node = nodes.get(i);
            if (!node.hidden) {
                visibleIndexes.add(i);
            }
        }
        // Always returns an empty Section array; the result lives in the adapter's own lists.
        return new Section[0];
    }

    /**
     * Does not notify the list view; the caller has to refresh it after loading.
     */
    public Section[] loadNodes(RCPDataTable data, int row) {
        return buildNodes(data, row);
    }

    @Override
    public int getCount() {
        return visibleIndexes.size();
    }

    @Override
    public BillNodeItem getItem(int i) {
        int index = visibleIndexes.get(i);
        return nodes.get(index);
    }

    @Override
    public long getItemId(int i) {
        // The id is the node's index in the full sorted list, not its visible position.
        return visibleIndexes.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        if (convertView == null) {
            result = LayoutInflater.from(context).inflate(LayoutIds.lib_layout_jump_list_item, parent, false);
        } else {
            result = convertView;
        }

        JumpViewHolders.JumpViewTag holder = JumpViewHolders.getHolder(result);
        JumpViewHolders.bindHolder(holder, getItem(position));

        return result;
    }

    public static class JumpViewHolders {
        public static JumpViewTag getHolder(View view) {
            JumpViewTag holder = (JumpViewTag) view.getTag();
            if (holder == null) {
                holder = new JumpViewTag();
                holder.caption = (TextView) view.findViewById(ViewIds.jump_list_item_caption);
                holder.value = (TextView) view.findViewById(ViewIds.jump_list_item_value);
                holder.jumpButton = view.findViewById(ViewIds.jump_list_item_jump);
                view.setTag(holder);
            }
            return holder;
        }


        public static void bindHolder(JumpViewTag holder, BillNodeItem item) {
            holder.caption.setText(item.title);
            holder.value.setText(item.displayText);
            // A null or empty treeTarget sets the jump button to GONE.
            holder.jumpButton.setVisibility(TextUtils.isEmpty(item.treeTarget) ? View.GONE : View.VISIBLE);
        }

        public static class JumpViewTag {
            public TextView caption;
            public TextView value;
            public View jumpButton;
        }
    }
}
