/*
 * Action bar handler for WebActivity: id -1, the close button, finishes the activity without
 * setting a result.
 */
package com.welritor.erp.library.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class WebMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final WebActivity activity;

    WebMenuListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
