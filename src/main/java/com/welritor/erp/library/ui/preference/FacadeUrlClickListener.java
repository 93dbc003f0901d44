/*
 * Opens the server choice dialog when a device id can be built; otherwise it stops the loading
 * indicator and shows an error text through applyClientUrl.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;
import android.text.TextUtils;

import com.welritor.erp.library.auth.DeviceIdHelper;

class FacadeUrlClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceForFacadeUrlList facadeUrlList;

    FacadeUrlClickListener(PreferenceForFacadeUrlList list) {
        facadeUrlList = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String deviceId = DeviceIdHelper.createDeviceId(facadeUrlList.getContext());
        if (TextUtils.isEmpty(deviceId)) {
            facadeUrlList.setLoading(false, null);
            facadeUrlList.applyClientUrl("授权码读取错误，请重新申请授权！");
        } else {
            facadeUrlList.showFacadeDialog();
        }
        // The click counts as handled in both cases.
        return true;
    }
}
