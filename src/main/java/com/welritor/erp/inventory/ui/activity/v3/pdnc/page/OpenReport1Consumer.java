/*
 * Handles a click on the first report row by opening NoClosePDReport1Activity for a result. The
 * extras carry the page's bill under inventory_bill_entity and the row's own fixed caption as the
 * action bar title. It uses request code 100, the same code as the other two consumers, so results
 * from all three arrive with the same code.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDReport1Activity;

import io.reactivex.functions.Consumer;

class OpenReport1Consumer implements Consumer {
    final NoCloseInventoryPage page;
    final FragmentActivity activity;

    OpenReport1Consumer(NoCloseInventoryPage noCloseInventoryPage, FragmentActivity activity) {
        this.page = noCloseInventoryPage;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Intent intent = new Intent(activity, NoClosePDReport1Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBundle("inventory_bill_entity", page.bill.toBundle());
        bundle.putString("inventory_actionbar_title", "门店单品动态盘点记录");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }
}
