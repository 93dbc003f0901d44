/*
 * Rx click action that runs the activity's searchData on the current field text.
 */
package com.welritor.erp.inventory.one.ui.base;

import rx.functions.Action1;

class SelectSearchAction implements Action1 {
    final InventorySelectBaseActivity activity;

    SelectSearchAction(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.searchData();
    }
}
