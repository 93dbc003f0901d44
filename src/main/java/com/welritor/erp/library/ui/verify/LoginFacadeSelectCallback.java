package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.preference.PreferenceSingChoiceListDialogFragment;

/**
 * Checks the chosen facade bundle; an empty SUBTITLE is rejected, otherwise it is saved as the
 * "facade_app" account set and the account check runs.
 */
class LoginFacadeSelectCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final LoginFragment fragment;

    LoginFacadeSelectCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(Bundle findFacadeBundle) {
        String title = findFacadeBundle.getString("TITLE", "");
        String subTitle = findFacadeBundle.getString("SUBTITLE", "");
        // A missing or empty SUBTITLE makes the configuration invalid, and the user must choose
        // again.
        if (TextUtils.isEmpty(subTitle)) {
            MessageUtils.showToast(fragment.getActivity(), "无效的应用帐套配置,请重新选择!");
        } else {
            FacadeSessionManager.getInstance().updateDbInfo("facade_app", subTitle, title);
            fragment.checkAccount();
        }
    }
}
