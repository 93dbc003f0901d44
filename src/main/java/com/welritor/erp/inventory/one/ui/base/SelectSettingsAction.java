/*
 * Rx click action bound to the settings cell that calls the activity's enableInputMode.
 */
package com.welritor.erp.inventory.one.ui.base;

import rx.functions.Action1;

class SelectSettingsAction implements Action1 {
    final InventorySelectBaseActivity activity;

    SelectSettingsAction(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.enableInputMode();
    }
}
