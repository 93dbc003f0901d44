/*
 * RxJava error action that drops the Throwable and sends the activity into its operator-error
 * handling.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import rx.functions.Action1;

class LoadErrorAction implements Action1<Throwable> {

    final InventoryMenuActivity activity;

    LoadErrorAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.onOperatorError();
    }
}
