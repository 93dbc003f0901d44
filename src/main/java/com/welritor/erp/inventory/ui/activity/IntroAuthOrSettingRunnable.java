/*
 * Runs one navigation step for the intro screen: it starts one of two auth-library screens for a
 * result, chosen by the flag given at construction.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Intent;

import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;

class IntroAuthOrSettingRunnable implements Runnable {
    final IntroActivity activity;
    final boolean useAuth;

    IntroAuthOrSettingRunnable(IntroActivity instance, boolean useAuth) {
        this.activity = instance;
        this.useAuth = useAuth;
    }

    @Override
    public void run() {
        // True opens ERPAuthActivity with request code 100 and false opens ERPSettingActivity with
        // 101, so the two results can be told apart when they come back.
        if(this.useAuth) {
            this.activity.startActivityForResult(new Intent(this.activity, ERPAuthActivity.class), 100);
        }
        else {
            this.activity.startActivityForResult(new Intent(this.activity, ERPSettingActivity.class), 101);
        }
    }
}
