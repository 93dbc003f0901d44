/*
 * Swallows long presses on the WebView by returning true without doing anything, so nothing else
 * handles them.
 */
package com.welritor.erp.library.ui.web;

import android.view.View;

class WebEmptyLongClickListener implements View.OnLongClickListener {
    final WebActivity activity;

    WebEmptyLongClickListener(WebActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
