/*
 * Forwards the code returned by the device authorization dialog unchanged to the device-auth
 * panel's handleAuthResponse.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;

class GuideSelectCallback implements DeviceAuthorizeDialog.ApplyResultListener {
    final BaseLoginGuideActivity.DeviceAuthPanel page;

    GuideSelectCallback(BaseLoginGuideActivity.DeviceAuthPanel page) {
        this.page = page;
    }

    @Override
    public void onApplied(String code) {
        page.handleAuthResponse(code);
    }
}
