package com.welritor.android.ui.Components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * List that shows an empty view in its place while its adapter has no rows.
 */
public class RecyclerListView extends RecyclerView {

    private View emptyView;
    private Adapter observedAdapter;

    /**
     * Only onChanged is handled, so emptiness is rechecked on notifyDataSetChanged and not on item
     * range notifications.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public RecyclerListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unhooks the old adapter so it no longer toggles the views.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Without an empty view, the list's visibility is left alone.
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // INVISIBLE, not GONE, so the list keeps its place in the layout.
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    /**
     * The list draws no overscroll glow, so the glow colour is not used.
     */
    public void setGlowColor(int color) {
    }

    /**
     * The list draws no overscroll glow, so the glow offset is not used.
     */
    public void setTopGlowOffset(int offset) {
    }
}
