/*
 * Handles a click on the ready button by opening InventoryMenuActivity for a result with request
 * code 100. The extras carry the page's bill as a nested bundle under inventory_bill_entity and
 * the bill's modeText as the action bar title. page.bill is read when the click arrives, not when
 * the consumer is built.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.inventory.ui.activity.v2.InventoryMenuActivity;

import io.reactivex.functions.Consumer;

class OpenMenuConsumer implements Consumer {
    final NoCloseInventoryPage page;
    final FragmentActivity activity;

    OpenMenuConsumer(NoCloseInventoryPage noCloseInventoryPage, FragmentActivity activity) {
        this.page = noCloseInventoryPage;
        this.activity = activity;
    }

    /**
     * The emitted click value is ignored; only the captured page and activity are used.
     */
    @Override
    public void accept(Object o) {
        Intent intent = new Intent(activity, InventoryMenuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBundle("inventory_bill_entity", page.bill.toBundle());
        bundle.putString("inventory_actionbar_title", page.bill.modeText);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }
}
