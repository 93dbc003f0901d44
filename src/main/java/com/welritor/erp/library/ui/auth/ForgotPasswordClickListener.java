/*
 * Handles the forgot-password link on the password page by showing a confirmation dialog through
 * the activity's showDialog. Confirming goes through ResendSmsConfirmListener to the SMS page,
 * while cancel only closes the dialog.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final AuthBaseActivity.PasswordView holder;
    final AuthBaseActivity activity;

    ForgotPasswordClickListener(AuthBaseActivity.PasswordView passwordView, AuthBaseActivity authBaseActivity) {
        holder = passwordView;
        activity = authBaseActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        builder.setMessage("我们将向注册的手机号码发送一条包含验证码的短信");
        builder.setTitle("忘记密码");
        builder.setPositiveButton("确定", new ResendSmsConfirmListener(this));
        builder.setNegativeButton("取消", null);
        holder.activity.showDialog(builder.create());
    }
}
