/*
 * Click handler that calls the version fragment's cancelDownload on every click, with no state
 * check.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AppVersionRetryClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionRetryClickListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDownload();
    }
}
