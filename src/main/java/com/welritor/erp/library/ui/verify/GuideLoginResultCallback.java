/*
 * Handles the result of the server authentication login for the guide's server-auth panel, and
 * every outcome clears the in-progress state. Success opens view 2 with the panel's rememberMe
 * flag in a Bundle. Failure and error both show the same server-error toast.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.widget.Toast;

import com.welritor.erp.library.auth.LoginListener;

class GuideLoginResultCallback implements LoginListener {
    final BaseLoginGuideActivity.ServerAuthPanel page;

    GuideLoginResultCallback(BaseLoginGuideActivity.ServerAuthPanel page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String message) {
        page.setLoginInProgress(false);
        Bundle bundle = new Bundle();
        // The value sent under "IsTestAccount" is the panel's rememberMe field.
        bundle.putBoolean("IsTestAccount", page.rememberMe);
        page.activity.showView(2, true, bundle, false);
    }

    @Override
    public void onLoginFailed(String username, String message) {
        page.setLoginInProgress(false);
        Toast.makeText(page.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message, String msg) {
        page.setLoginInProgress(false);
        Toast.makeText(page.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
    }
}
