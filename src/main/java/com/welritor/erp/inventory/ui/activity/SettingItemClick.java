/*
 * Turns taps on the settings list into actions. It compares the position with the row fields that
 * SettingActivity assigns in resetRows, so it still matches after the rows are renumbered.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;

class SettingItemClick implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClick(SettingActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
        Intent intent;
        if(position == this.activity.rowErpAuth) {
            intent = new Intent(this.activity, ERPSettingActivity.class);
            // The launch carries the boolean extra FromSetting set to true, and the screen is
            // started without waiting for a result.
            intent.putExtra("FromSetting", true);
            this.activity.startActivity(intent);
        }
        else if(position == this.activity.rowCheckUpdate) {
            // The update check runs through the activity so it can pass itself to UpdateChecker.
            this.activity.checkUpdate();
        }
        else if(position == this.activity.rowChangePassword) {
            intent = new Intent(this.activity, ChangePasswordActivity.class);
            this.activity.startActivity(intent);
        }
        else if(position != this.activity.rowLogout) {
            return;
        }
        else {
            // Logout only opens the auth flow through Navigator with true; this class clears no
            // session itself.
            Navigator.openAuth(this.activity, true);
        }
    }
}
