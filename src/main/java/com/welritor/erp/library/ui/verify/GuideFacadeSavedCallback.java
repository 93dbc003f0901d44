/*
 * Stores an account set chosen in the login panel's list dialog as the "facade_app" entry when its
 * SUBTITLE is non-empty, then refreshes the panel's database info. An empty SUBTITLE only toasts
 * an invalid-configuration message.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.preference.PreferenceSingChoiceListDialogFragment;

class GuideFacadeSavedCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final BaseLoginGuideActivity.LoginPanel page;

    GuideFacadeSavedCallback(BaseLoginGuideActivity.LoginPanel page) {
        this.page = page;
    }

    @Override
    public void onChoiceSelected(Bundle findFacadeBundle) {
        // The bundle must be non-null; missing keys default to "", which sends a bundle without
        // SUBTITLE to the toast branch.
        String title = findFacadeBundle.getString("TITLE", "");
        String subTitle = findFacadeBundle.getString("SUBTITLE", "");
        if (TextUtils.isEmpty(subTitle)) {
            MessageUtils.showToast(page.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            FacadeSessionManager.getInstance().updateDbInfo("facade_app", subTitle, title);
            page.refreshDatabaseInfo();
        }
    }
}
