/*
 * Keeps the list's backing ItemList and swaps its contents among data rows, an error message with
 * a retry, an empty-state message and a loading marker, notifying the adapter after each change.
 * setupAdapter creates the presenter through createPresenter and lets subclasses configure it in
 * bindPresenter. It then registers providers for row items, loading items and message items. Taps
 * on a message item go through RefreshCallback to onLoaded.
 */
package com.welritor.erp.library.ui.list;

import android.content.Context;

import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.erp.library.ui.recycler.data.ItemList;
import com.welritor.erp.library.ui.recycler.item.LoadingItem;
import com.welritor.erp.library.ui.multitype.item.MessageItem;
import com.welritor.erp.library.ui.recycler.provider.LoadingItemProvider;
import com.welritor.erp.library.ui.multitype.provider.RetryItemProvider;
import com.welritor.erp.library.ui.list.page.ApiArgsPage;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

import java.util.Collection;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class ListPage<P extends DataSelectViewProvider> extends ApiArgsPage {

    public final ItemList dataItems = new ItemList();
    protected P presenter;
    protected MultiTypeAdapter adapter;

    /**
     * A single instance is kept so that setItemLoading(false) can remove the same object that
     * setItemLoading(true) appended.
     */
    private final LoadingItem loadingItem = new LoadingItem();

    public ListPage(Context context, int pageId, PageDelegate delegate) {
        super(context, pageId, delegate);
    }

    protected abstract P createPresenter();

    protected void bindPresenter(P presenter) {

    }

    /**
     * With updateTabs true, existing rows are cleared so the error stands alone; otherwise it is
     * appended after them. Before setupAdapter the adapter is null, so the change is stored but
     * not notified.
     */
    public void showError(CharSequence msg, boolean updateTabs) {
        MessageItem errorItem = new MessageItem(msg, "重试");
        if (updateTabs) {
            dataItems.clear();
        }
        dataItems.addLast(errorItem);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty collection replaces the contents with a single message item. Unlike the
     * other mutators, the adapter is not null-checked here, so setupAdapter must already have run.
     */
    public void showItems(Collection<?> items) {
        dataItems.clear();
        if (items != null && items.size() > 0) {
            dataItems.addAll(items);
        } else {
            dataItems.add(new MessageItem("暂无待处理数据"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The presenter is created and bound before registration because it is registered as the view
     * provider for RowItem.
     */
    protected void setupAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
        presenter = createPresenter();
        bindPresenter(presenter);
        this.adapter.register(DataSelectViewProvider.RowItem.class, presenter);
        this.adapter.register(LoadingItem.class, new LoadingItemProvider());
        this.adapter.register(MessageItem.class, new RetryItemProvider(new RefreshCallback(ListPage.this)));
    }

    public void setItemLoading(boolean loading, boolean updateTabs) {
        if (updateTabs) {
            dataItems.clear();
        }
        if (loading) {
            dataItems.addLast(loadingItem);
        } else {
            dataItems.remove(loadingItem);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Default no-op hook, reached from RefreshCallback when a message item's retry fires.
     */
    protected void onLoaded() {

    }
}
