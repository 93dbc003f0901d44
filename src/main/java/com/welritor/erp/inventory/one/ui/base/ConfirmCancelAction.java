/*
 * Rx action for the confirm activity that turns its loading state off and ignores the emitted
 * value.
 */
package com.welritor.erp.inventory.one.ui.base;

import rx.functions.Action1;

class ConfirmCancelAction implements Action1 {

    final InventoryConfirmActivity activity;

    ConfirmCancelAction(InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.setConfirmLoading(false);
    }

}
