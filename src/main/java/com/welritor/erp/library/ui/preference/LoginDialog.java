/*
 * Dialog that collects a customer code and password and logs in through AuthManager. The login
 * button calls login, which checks both fields, disables the button and starts the request.
 * LoginCallback later restores the button and either dismisses with a true result or toasts the
 * error. The cancel button dismisses and reports false, and fillCredentials lets a caller fill in
 * both fields beforehand.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.widget.BooleanCallback;

/**
 * 登录对话框
 */
public class LoginDialog extends Dialog {
    /**
     * This is optional; both the cancel listener and the login callback check it for null before
     * reporting.
     */
    BooleanCallback callback;
    private EditText usernameField; // 客户代码
    private EditText passwordField; // 登录密码
    private Button loginButton;

    public LoginDialog(Context context) {
        super(context);
        setTitle("登录账户信息");
        LayoutInflater inflater = LayoutInflater.from(context);
        View body = inflater.inflate(LayoutIds.fragment_server_account_login, null, false);
        usernameField = (EditText) body.findViewById(ViewIds.server_account_username);
        passwordField = (EditText) body.findViewById(ViewIds.server_account_password);
        body.findViewById(ViewIds.server_account_cancel).setOnClickListener(new LoginCancelListener(this));
        loginButton = (Button) body.findViewById(ViewIds.server_account_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        setContentView(body);
    }

    final void login() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Invalid input has already been reported by a toast, so nothing else happens.
        if (!validateInput(username, password)) {
            return;
        }
        setLoggingIn(true);
        // The button stays disabled until LoginCallback reports success, failure or error.
        AuthManager.login(username, password, new LoginCallback(this), false);
    }

    void setLoggingIn(boolean logging) {
        if (logging) {
            loginButton.setEnabled(false);
            loginButton.setText(StringResources.server_account_btn_login_ing);
        } else {
            loginButton.setEnabled(true);
            loginButton.setText(StringResources.server_account_btn_login);
        }
    }

    private boolean validateInput(String username, String password) {
        // The code field is checked first, so when both fields are empty only its message is
        // shown.
        if (TextUtils.isEmpty(username)) {
            MessageUtils.showToast(getContext(), (CharSequence) "客户代码不能为空");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            MessageUtils.showToast(getContext(), (CharSequence) "密码不能为空");
            return false;
        }
        return true;
    }

    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    public void fillCredentials(String username, String password) {
        usernameField.setText(username);
        passwordField.setText(password);
    }

    /**
     * Only defers to Dialog and adds no behaviour of its own.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
