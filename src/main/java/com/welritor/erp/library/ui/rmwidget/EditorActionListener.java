/*
 * Runs the fragment's search when the keyboard's Done or Next action fires and reports the action
 * as handled; other actions return false so the text view keeps its default handling.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;

    EditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if ((EditorInfo.IME_ACTION_DONE == actionId) || (EditorInfo.IME_ACTION_NEXT == actionId)) {
            fragment.search();
            return true;
        }
        return false;
    }
}
