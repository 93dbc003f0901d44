/*
 * Rx action that ignores every value it receives; call does not use the stored activity.
 */
package com.welritor.erp.inventory.one.ui;

import rx.functions.Action1;

class NoOpAction implements Action1 {
    final NewInrentoryHomeActivity activity;

    NoOpAction(NewInrentoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
    }
}
