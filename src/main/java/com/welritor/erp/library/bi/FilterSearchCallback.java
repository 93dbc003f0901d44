package com.welritor.erp.library.bi;

import android.text.Editable;
import android.text.TextWatcher;

import rx.functions.Action1;

/**
 * Rx action (search button) and text watcher (search field) that re-filter the menu with the
 * current search text. The emitted value is ignored.
 */
class FilterSearchCallback implements Action1, TextWatcher {
    final BIReportMenuFragment fragment;

    FilterSearchCallback(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object _data) {
        String keyWord = fragment.searchEditText.getText().toString();
        fragment.filterMenus(keyWord);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        call(null);
    }
}
