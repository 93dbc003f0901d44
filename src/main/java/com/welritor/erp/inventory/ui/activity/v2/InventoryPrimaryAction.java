/*
 * RxJava Action1 that ignores its emitted value and opens settings through the activity held by
 * the given menu adapter.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import rx.functions.Action1;

class InventoryPrimaryAction implements Action1 {

    final InventoryMenuActivity.MenuAdapter owner;

    InventoryPrimaryAction(InventoryMenuActivity.MenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object object) {
        owner.activity.openSetting();
    }
}
