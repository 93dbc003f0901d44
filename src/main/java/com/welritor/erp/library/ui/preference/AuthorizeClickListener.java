/*
 * Decides what a tap on the authorization preference does from PreferenceForAuthorize's authState:
 * -1 opens the authorization dialog, 0 shows a toast and rechecks the status with the server, and
 * 1 only shows a toast.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;
import android.widget.Toast;

class AuthorizeClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceForAuthorize authorize;

    AuthorizeClickListener(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (authorize.authState == -1) {
            authorize.showAuthorizeDialog();
            return true;
        } else if (authorize.authState == 0) {
            Toast.makeText(authorize.getContext(), "检测授权状态", Toast.LENGTH_SHORT).show();
            authorize.requestAuthorization();
            return true;
        } else if (authorize.authState == 1) {
            Toast.makeText(authorize.getContext(), "已授权", Toast.LENGTH_SHORT).show();
        }
        // State 1 and any value other than -1 or 0 end here, so those clicks are reported as not
        // handled.
        return false;
    }
}
