/*
 * Consumes the login check's boolean: true shows the action cell and initialises the actions,
 * while false makes the cell invisible (keeping its layout space) and goes to operator-error
 * handling.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import android.view.View;

import rx.functions.Action1;

class ProgressVisibilityAction implements Action1<Boolean> {

    final InventoryMenuActivity activity;

    ProgressVisibilityAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean aBoolean) {
        activity.actionCell.setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
        if (aBoolean) {
            activity.initActions();
        } else {
            activity.onOperatorError();
        }
    }
}
