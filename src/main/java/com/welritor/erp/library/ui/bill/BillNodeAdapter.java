/*
 * Shows bill nodes as caption and value rows in a RecyclerView. setItems copies the given items,
 * sorts them by tab index and records which of them are not hidden. Adapter positions index that
 * visible list, so hidden items are skipped without being removed. Rows with a tree target show a
 * navigation mark and get a click listener.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

import java.util.ArrayList;
import java.util.Collections;

public class BillNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<BillNodeItem> items = new ArrayList<>();
    /**
     * Maps adapter position to index in items; e.g. sorted [A, B hidden, C] gives [0, 2], so
     * position 1 shows C.
     */
    private final ArrayList<Integer> visibleIndexes = new ArrayList<>();

    public void setItems(ArrayList<BillNodeItem> items) {
        this.items.clear();
        // A null or empty argument leaves the adapter empty.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // Sorting must come before visibleIndexes is rebuilt, since the indexes refer to the
        // sorted order.
        Collections.sort(this.items, new BillNodeItemComparator(this));

        this.visibleIndexes.clear();
        final int N = this.items.size();
        for (int i = 0; i < N; i++) {
            if (!this.items.get(i).hidden) {
                this.visibleIndexes.add(Integer.valueOf(i));
            }
        }
        notifyDataSetChanged();
    }

    public BillNodeItem getItem(int position) {
        final int index = visibleIndexes.get(position).intValue();
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return this.visibleIndexes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillNodeViewHolder itemHolder = (BillNodeViewHolder) holder;
        final BillNodeItem item = getItem(position);
        itemHolder.captionView.setText(item.title);
        itemHolder.valueView.setText(item.displayText);
        // Holders are recycled, so the listener is set back to null and the mark hidden; INVISIBLE
        // still reserves the mark's space in the layout.
        if (TextUtils.isEmpty(item.treeTarget)) {
            itemHolder.navView.setVisibility(View.INVISIBLE);
            itemHolder.clickableView.setOnClickListener(null);
        } else {
            itemHolder.navView.setVisibility(View.VISIBLE);
            itemHolder.clickableView.setOnClickListener(new BillNodeClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout params apply.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_bill_node, parent, false);
        return new BillNodeViewHolder(itemView);
    }

    public static class BillNodeViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        View clickableView;
        TextView captionView;
        TextView valueView;
        View navView;

        public BillNodeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.clickableView = itemView;
            this.captionView = (TextView) itemView.findViewById(ViewIds.caption);
            this.valueView = (TextView) itemView.findViewById(ViewIds.value);
            this.navView = itemView.findViewById(ViewIds.nav);
        }
    }
}
