package com.welritor.erp.library.ui.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing a new query brings back the search button in place of the clear button.
 */
class BillBriefCardSearchWatcher implements TextWatcher {
    final BillBriefCardFragment fragment;

    BillBriefCardSearchWatcher(BillBriefCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, clearing included, so any change to the query swaps the clear button
     * back to search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        fragment.showSearchButton();
    }
}
