/*
 * Base RecyclerView adapter for bill screens that maps view types to holders built by subclasses,
 * and keeps a list of layout rows and a BillData for those subclasses to bind from.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BillBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout rows for subclasses to fill; the list is created empty here.
     */
    protected final List<String[]> rows;
    private Context context;
    protected BillData data;

    public BillBaseAdapter(Context context) {
        List<String[]> items = new ArrayList();
        rows = items;
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected abstract RecyclerView.ViewHolder createTagsHolder(ViewGroup group, int index);

    public BillData getData() {
        return data;
    }

    protected abstract RecyclerView.ViewHolder createBlockHolder(ViewGroup group, int index);

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup group, int index);

    protected abstract RecyclerView.ViewHolder createLoadMoreHolder(ViewGroup group, int index);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is a block, 2 is tags and 1 is an item; any other value gets the load-more
        // holder.
        if (viewType == 0) {
            return createBlockHolder(viewGroup, viewType);
        }
        if (viewType == 2) {
            return createTagsHolder(viewGroup, viewType);
        }
        if (viewType == 1) {
            return createItemHolder(viewGroup, viewType);
        }
        return createLoadMoreHolder(viewGroup, viewType);
    }
}
