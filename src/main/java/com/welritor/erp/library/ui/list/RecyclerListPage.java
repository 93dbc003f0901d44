/*
 * Connects ListPage to a RecyclerView and routes presenter row actions back to abstract handlers.
 * bindRecyclerView sets up the adapter, which also creates the presenter, attaches it to the view
 * and points it at dataItems. showData then turns a table into row items through the presenter.
 */
package com.welritor.erp.library.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class RecyclerListPage<P extends DataSelectViewProvider> extends ListPage<P> {
    protected RecyclerView recyclerView;

    public RecyclerListPage(Context context, int pageId, PageDelegate delegate) {
        super(context, pageId, delegate);
    }

    protected void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupAdapter(new MultiTypeAdapter());
        this.recyclerView.setAdapter(adapter);
        this.adapter.setItems(dataItems);
    }

    public void showData(RCPDataTable data) {
        showItems(presenter != null ? presenter.buildItems(data) : null);
    }

    protected abstract void onItemMore(DataSelectViewProvider.RowItem item);

    @Override
    protected void bindPresenter(P presenter) {
        // ItemActionBridge sends each row's check and more taps to onItemCheck and onItemMore;
        // multi-check is switched off for every page of this type.
        presenter.setListener(new ItemActionBridge(this));
        presenter.setMultiCheck(false);
    }

    protected abstract void onItemCheck(DataSelectViewProvider.RowItem item);
}
