/*
 * Click handler for the start button on TodayLogPage. It opens JJBPDListReportActivity with the
 * page's inventory parameters and a fixed title.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.inventory.ui.activity.v3.pdjjb.JJBPDListReportActivity;

import io.reactivex.functions.Consumer;

class StartListReportConsumer implements Consumer {
    final TodayLogPage page;
    final FragmentActivity activity;

    StartListReportConsumer(TodayLogPage page, FragmentActivity activity) {
        this.page = page;
        this.activity = activity;
    }



    @Override
    public void accept(Object view) {

        Intent intent = new Intent(activity, JJBPDListReportActivity.class);

        Bundle args = new Bundle();
        // Needs page.params, which TodayLogPage.setParams assigns only once it has received a
        // non-null bundle.
        args.putBundle("inventory_bill_entity", page.params.toBundle());
        args.putString("inventory_actionbar_title", "交接班盘点集合");

        intent.putExtras(args);
        // Request code 100 is what JJBPDHomeActivity matches to reload today's log on a RESULT_OK
        // return.
        activity.startActivityForResult(intent,100);

    }
}
