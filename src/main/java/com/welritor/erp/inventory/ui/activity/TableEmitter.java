/*
 * Wraps an RCPDataTable that is already available as an Observable source: each subscription emits
 * the table given to the constructor, so it can be fed through Rx operators.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.network.core.RCPDataTable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TableEmitter implements ObservableOnSubscribe<RCPDataTable> {
    final InventoryPDActivity activity;
    final RCPDataTable table;

    TableEmitter(InventoryPDActivity activity, RCPDataTable table) {
        this.activity = activity;
        this.table = table;
    }

    @Override
    public void subscribe(ObservableEmitter<RCPDataTable> emitter) throws Exception {
        emitter.onNext(this.table);
    }
}
