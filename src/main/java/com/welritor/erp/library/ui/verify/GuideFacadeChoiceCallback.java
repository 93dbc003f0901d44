/*
 * Validates the account set chosen in the login panel's list dialog. A null bundle or an empty
 * SUBTITLE only toasts an invalid-configuration message. Otherwise SUBTITLE and TITLE are stored
 * as the "facade_app" entry, and the panel refreshes its database info and refills the saved
 * account.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.preference.PreferenceSingChoiceListDialogFragment;

class GuideFacadeChoiceCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final BaseLoginGuideActivity.LoginPanel page;

    GuideFacadeChoiceCallback(BaseLoginGuideActivity.LoginPanel page) {
        this.page = page;
    }

    @Override
    public void onChoiceSelected(Bundle findFacadeBundle) {
        // Inputs are disabled before validation, so on both invalid paths they stay disabled.
        page.setInputsEnabled(false);
        if (findFacadeBundle == null) {
            MessageUtils.showToast(page.getContext(), "无效的应用帐套配置,请重新选择!");
            return;
        }
        // Missing keys default to "", so a bundle without SUBTITLE lands in the invalid branch.
        String title = findFacadeBundle.getString("TITLE", "");
        String subTitle = findFacadeBundle.getString("SUBTITLE", "");
        if (TextUtils.isEmpty(subTitle)) {
            MessageUtils.showToast(page.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            // SUBTITLE is passed before TITLE; the panel calls run only after a valid choice has
            // been stored.
            FacadeSessionManager.getInstance().updateDbInfo("facade_app", subTitle, title);
            page.refreshDatabaseInfo();
            page.fillSavedAccount();
        }
    }
}
