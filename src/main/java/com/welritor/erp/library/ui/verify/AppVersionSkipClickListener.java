/*
 * Click handler that calls the version fragment's installIfDownloaded on every click, without any
 * check of its own.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AppVersionSkipClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionSkipClickListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.installIfDownloaded();
    }
}
