/*
 * Rx click handler for the search button; each click it receives runs enableInputMode, which
 * searches with the input view's current text.
 */
package com.welritor.erp.library.ui.activity;

import rx.functions.Action1;

class SearchClickAction implements Action1 {
    final ERPDataSelectBaseActivity activity;

    SearchClickAction(ERPDataSelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.enableInputMode();
    }
}
