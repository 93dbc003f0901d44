/*
 * Adapts RetryItemProvider's refresh callback to the owning page, so a retry tap calls the page's
 * onLoaded hook.
 */
package com.welritor.erp.library.ui.list;

import com.welritor.erp.library.ui.multitype.provider.RetryItemProvider;

class RefreshCallback implements RetryItemProvider.RefreshListener {

    final ListPage owner;

    RefreshCallback(ListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.onLoaded();
    }
}
