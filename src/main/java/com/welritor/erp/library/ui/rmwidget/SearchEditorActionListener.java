/*
 * Editor action listener for the search field. Keyboard actions 6 and 5 submit the typed condition
 * and are consumed; other actions return false and get default handling.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseSupportFragment fragment;

    SearchEditorActionListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;


    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (6 == actionId || 5 == actionId) {
            fragment.submitInput();
            return true;
        } else {
            return false;
        }
    }
}
