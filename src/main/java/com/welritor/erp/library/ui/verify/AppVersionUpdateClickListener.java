/*
 * Click handler that asks for download confirmation only when the version fragment reports a new
 * version; otherwise the click does nothing.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AppVersionUpdateClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionUpdateClickListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasNewVersion()) {
            fragment.confirmDownload();
        }
    }
}
