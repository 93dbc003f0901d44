/*
 * Asks for confirmation before switching enterprise. A click builds an alert titled with the app
 * name and shows it through the controller's activity. Its confirm button is wired to
 * LogoutClickListener, and cancel does nothing.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

import com.welritor.erp.library.StringResources;

class SwitchEnterpriseClickListener implements View.OnClickListener {
    final AuthBaseActivity.PhoneNumberView controller;
    final AuthBaseActivity activity;

    SwitchEnterpriseClickListener(AuthBaseActivity.PhoneNumberView controller, AuthBaseActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
        builder.setTitle(controller.activity.getString(StringResources.app_name));
        builder.setMessage("是否确认切换企业号?");
        // LogoutClickListener reaches the phone number view through this listener's controller
        // field, so this listener is passed to it rather than the view.
        builder.setPositiveButton("确定", new LogoutClickListener(this));
        builder.setNegativeButton("取消", null);
        controller.activity.showDialog(builder.create());
    }
}
