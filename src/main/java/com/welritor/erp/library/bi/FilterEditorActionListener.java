/*
 * Keyboard action handler for the menu search field. Search, Done and Next filter the menu by the
 * field's current text and return true, which consumes the action. Any other action returns false,
 * leaving it to default handling.
 */
package com.welritor.erp.library.bi;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FilterEditorActionListener implements TextView.OnEditorActionListener {
    final BIReportMenuFragment fragment;

    FilterEditorActionListener(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT) {
            String keyWord = fragment.searchEditText.getText().toString();
            fragment.filterMenus(keyWord);
            return true;
        }
        return false;
    }
}
