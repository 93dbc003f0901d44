/*
 * Starts a search from the input when the keyboard's Done or Next action fires, and consumes that
 * action.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;

    EditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.searchFromInput();
            return true;
        }
        // Any other action returns false and is left to default handling.
        return false;
    }
}
