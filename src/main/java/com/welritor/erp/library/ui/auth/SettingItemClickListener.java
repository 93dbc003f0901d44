/*
 * Dispatches taps on the settings list by comparing the position with the activity's four
 * row-index fields. The check and request rows start their device-auth calls, and the
 * switch-account row asks for confirmation first. The extra-info row opens an editor seeded with
 * the current comment.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final ERPSettingActivity activity;

    SettingItemClickListener(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.checkAuthRow) {
            activity.checkDeviceAuth();
        } else if (position == activity.requestAuthRow) {
            activity.submitDeviceAuth();
        } else if (position == activity.switchAccountRow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("是否确定切换医药365账号?");
            // The buttons are swapped: the positive button carries the cancel label and only
            // closes the dialog, while the negative one confirms and leads to
            // SwitchAccountConfirmListener.
            builder.setPositiveButton("取消", null);
            builder.setNegativeButton("确定", new SwitchAccountConfirmListener(SettingItemClickListener.this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (position == activity.extraInfoRow) {
            Intent intent = new Intent(activity, AuthCommitInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("argument_key_text", activity.comment);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}
