/*
 * Confirm action of the switch-account dialog. It reaches the settings activity through the
 * enclosing item listener and finishes it with finishWithResult(0).
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

class SwitchAccountConfirmListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener listener;

    SwitchAccountConfirmListener(SettingItemClickListener settingItemClickListener) {
        listener = settingItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.finishWithResult(0);
    }
}
