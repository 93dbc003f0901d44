package com.welritor.erp.library.ui.list;

import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

// Routes each listener callback to the page's handler of the same name.
class ItemActionBridge implements DataSelectViewProvider.ItemActionListener {

    final RecyclerListPage page;

    ItemActionBridge(RecyclerListPage page) {
        this.page = page;
    }

    @Override
    public void onItemMore(DataSelectViewProvider.RowItem position) {
        this.page.onItemMore(position);
    }

    @Override
    public void onItemCheck(DataSelectViewProvider.RowItem item) {
        this.page.onItemCheck(item);

    }

}
