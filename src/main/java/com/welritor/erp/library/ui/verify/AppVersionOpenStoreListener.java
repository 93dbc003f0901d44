/*
 * Dialog button handler that closes the dialog and then opens the app store through NetworkUtils,
 * with the version fragment's activity as context.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

import com.welritor.erp.library.helper.NetworkUtils;

class AppVersionOpenStoreListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionOpenStoreListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NetworkUtils.openStore(fragment.getActivity());
    }
}
