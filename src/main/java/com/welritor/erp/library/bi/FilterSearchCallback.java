package com.welritor.erp.library.bi;

import rx.functions.Action1;

/**
 * Rx action that re-filters the menu with the current search text. The emitted value is ignored.
 */
class FilterSearchCallback implements Action1 {
    final BIReportMenuFragment fragment;

    FilterSearchCallback(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object _data) {
        String keyWord = fragment.searchEditText.getText().toString();
        fragment.filterMenus(keyWord);
    }
}
