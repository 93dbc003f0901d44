/*
 * Click handler on a version screen button; every click asks the LoginAppVersionFragment to show
 * its update dialog.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AppVersionCancelClickListener implements View.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionCancelClickListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showUpdateDialog();
    }
}
