/*
 * Handles a click on the second report row by opening NoClosePDReport2Activity for a result. The
 * extras carry the page's bill under inventory_bill_entity and the 30-day caption as the action
 * bar title. It shares request code 100 with the other consumers, and it reads page.bill at click
 * time, so setParams must have set it.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDReport2Activity;

import io.reactivex.functions.Consumer;

class OpenReport2Consumer implements Consumer {
    final NoCloseInventoryPage page;
    final FragmentActivity activity;

    OpenReport2Consumer(NoCloseInventoryPage noCloseInventoryPage, FragmentActivity activity) {
        this.page = noCloseInventoryPage;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Intent intent = new Intent(activity, NoClosePDReport2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBundle("inventory_bill_entity", page.bill.toBundle());
        bundle.putString("inventory_actionbar_title", "门店30天内未盘品种目录");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }
}
