/*
 * Network listener for the version query: on success it builds an AppNewVersion from the returned
 * key-value map and shows it through the fragment; on error it toasts the error and ends through
 * onCancel.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.model.AppNewVersion;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class AppVersionListener extends Listener<HashMap<String, String>> {
    final LoginAppVersionFragment fragment;

    AppVersionListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    public void showVersionFromMap(HashMap<String, String> result) {
        // The parsed version is stored in the fragment's shared newVersion field before
        // updateViewsVisibility(false) and the display call.
        fragment.newVersion = new AppNewVersion(result);
        fragment.updateViewsVisibility(false);
        fragment.showNewVersion(fragment.newVersion);
    }

    @Override
    public void onError(NetroidError error) {
        // Views are reset before the toast, so the screen leaves its waiting layout even when the
        // query fails.
        fragment.updateViewsVisibility(false);
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
        onCancel();
    }

    @Override
    public void onSuccess(HashMap<String, String> response) {
        showVersionFromMap(response);
    }
}
