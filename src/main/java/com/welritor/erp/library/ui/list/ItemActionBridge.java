package com.welritor.erp.library.ui.list;

import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

// Routes each listener callback crosswise to the page's other handler.
class ItemActionBridge implements DataSelectViewProvider.ItemActionListener {

    final RecyclerListPage page;

    ItemActionBridge(RecyclerListPage page) {
        this.page = page;
    }

    /**
     * The callbacks are crossed here: a more-click reaches the page's onItemCheck and a
     * check-click reaches onItemMore.
     */
    @Override
    public void onItemMore(DataSelectViewProvider.RowItem position) {
        this.page.onItemCheck(position);
    }

    @Override
    public void onItemCheck(DataSelectViewProvider.RowItem item) {
        this.page.onItemMore(item);

    }

}
