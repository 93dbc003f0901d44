/*
 * Asks for confirmation before switching account. A click builds an alert titled with the app name
 * and shows it through the activity. The confirm label sits on the negative button, which runs
 * ConfirmSwitchClickListener, while the positive cancel button just closes the dialog.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

import com.welritor.erp.library.StringResources;

/**
 * 确认切换医药365账户
 */
class SwitchAccountClickListener implements View.OnClickListener {
    final ERPAuthActivity activity;

    SwitchAccountClickListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        builer.setTitle(activity.getString(StringResources.app_name));
        builer.setMessage("是否确认切换医药365账户?");
        builer.setNegativeButton("确定", new ConfirmSwitchClickListener(this));
        builer.setPositiveButton("取消", null);
        activity.showDialog(builer.create());
    }
}
