/*
 * Network callback for an authorization status request: it maps the response string to a state,
 * stores that state on PreferenceForAuthorize, and reopens the authorization dialog when the
 * device is not authorized.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AuthorizeListener extends Listener {

    final PreferenceForAuthorize authorize;

    AuthorizeListener(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    public void handleAuthorizeResult(String code) {
        int tempStatus;
        // "1" maps to 1, "0" maps to 0, and anything else, including null, maps to -1.
        if (TextUtils.equals(code, "1")) {
            tempStatus = 1;
        } else if (TextUtils.equals(code, "0")) {
            tempStatus = 0;
        } else {
            tempStatus = -1;
        }

        authorize.applyAuthState(tempStatus);

        if (tempStatus == -1) {
            authorize.showAuthorizeDialog();
        }
    }

    @Override
    public void onError(NetroidError error) {
        MessageUtils.showToast(authorize.getContext(), error.getMessage());
        // A failed request resets the state to -1 but does not open the dialog, unlike an
        // unrecognised success response.
        authorize.applyAuthState(-1);
    }

    @Override
    public void onSuccess(Object result) {
        handleAuthorizeResult((String) result);
    }
}
