/*
 * Apply-button handler for the device authorization dialog that checks the entered device alias
 * before submitting it.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.helper.ShakeAnimations;

class AuthorizeApplyListener implements View.OnClickListener {
    final DeviceAuthorizeDialog dialog;

    AuthorizeApplyListener(DeviceAuthorizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String deviceName = dialog.deviceNameField.getText().toString();
        // An empty alias shakes the field and sets a prompt hint instead, so no request is sent.
        if (TextUtils.isEmpty(deviceName)) {
            dialog.deviceNameField.startAnimation(ShakeAnimations.createShakeAnimation());
            dialog.deviceNameField.setHint("请输入设备别名");
        } else {
            dialog.submitApply(deviceName);
        }
    }
}
