/*
 * Sign-in screen built on AuthBaseActivity: on creation it starts statistics, enables push
 * debugging and registers for push, and after a successful sign-in it opens HomeActivity.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.welritor.erp.library.ui.auth.AuthBaseActivity;
import com.tencent.stat.StatService;

import push.PushHelper;
import push.stat.StatHelper;

public class AuthActivity extends AuthBaseActivity {
    public static void startHomeActivity(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onAuthSucceeded() {
        startHomeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatHelper.start(this);
        PushHelper.enableDebug(this);
        PushHelper.register(this);
        StatService.trackCustomEvent(this, "onCreate", "");
        Intent intent = getIntent();
        // The "fromAuthDelete" extra defaults to false, so only a caller that sets it to true gets
        // the short snackbar saying an administrator has revoked this device's authorization.
        if ((intent != null) && (intent.getBooleanExtra("fromAuthDelete", false))) {
            Snackbar snackbar = Snackbar.make(getMyActionBar(), "该设备已被管理员解除授权", -1);
            snackbar.setAction("知道了", null);
            snackbar.show();
        }
    }
}
