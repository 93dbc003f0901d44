/*
 * RxJava consumer that ignores the emitted value. It asks the result adapter to post a
 * selection-changed notification for the position fixed at construction.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class ItemSelectedConsumer implements Consumer {
    final InventoryAgainSelectActivity.ResultAdapter adapter;
    final int position;

    ItemSelectedConsumer(InventoryAgainSelectActivity.ResultAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void accept(Object value) {
        this.adapter.postItemSelectedChangedDelegate(this.position);
    }
}
