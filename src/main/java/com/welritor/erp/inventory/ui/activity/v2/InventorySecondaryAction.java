/*
 * RxJava Action1 that ignores its emitted value and forwards to the secondary-click handler of the
 * adapter's activity.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import rx.functions.Action1;

class InventorySecondaryAction implements Action1 {

    final InventoryMenuActivity.MenuAdapter owner;

    InventorySecondaryAction(InventoryMenuActivity.MenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object object) {
        owner.activity.onSecondaryClick();
    }
}
