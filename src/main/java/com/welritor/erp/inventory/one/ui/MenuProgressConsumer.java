/*
 * Takes the login flag. When true, it shows the action cell and builds the actions. When false, it
 * hides the cell while keeping its space and shows the operator error.
 */
package com.welritor.erp.inventory.one.ui;

import android.view.View;

import io.reactivex.functions.Consumer;

class MenuProgressConsumer implements Consumer<Boolean> {
    final InventoryMenuActivity activity;

    MenuProgressConsumer(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        activity.actionCell.setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
        if (aBoolean) {
            activity.initActions();
        } else {
            activity.showOperatorError();
        }
    }
}
