/*
 * Handles the login that the loading panel runs with stored credentials. Success moves on to the
 * terminal authorization check. A failed login or a server error toasts a message and returns to
 * view 1, passing the same user name and password back in a Bundle under "UserName" and
 * "Password".
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.widget.Toast;

import com.welritor.erp.library.auth.LoginListener;

class GuideCredentialLoginCallback implements LoginListener {
    final BaseLoginGuideActivity.LoadingPanel page;
    /**
     * Kept so that a failed attempt can hand the tried credentials back to view 1.
     */
    final String userName;
    final String password;

    GuideCredentialLoginCallback(BaseLoginGuideActivity.LoadingPanel page, String userName, String password) {
        this.page = page;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(String message) {
        page.checkTerminalAuth();
    }

    @Override
    public void onLoginFailed(String username, String message) {
        Toast.makeText(page.getContext(), "用户名或者密码错误", Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("UserName", userName);
        bundle.putString("Password", password);
        page.activity.showView(1, false, bundle, false);
    }

    @Override
    public void onError(String message, String msg) {
        // The toast text differs from onLoginFailed, but the return path to view 1 is the same.
        Toast.makeText(page.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("UserName", userName);
        bundle.putString("Password", password);
        page.activity.showView(1, false, bundle, false);
    }
}
