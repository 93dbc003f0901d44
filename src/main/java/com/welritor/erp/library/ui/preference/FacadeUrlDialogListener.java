/*
 * Takes the MAINKEY of the server row picked in the single-choice dialog and saves it as the
 * server guid, or shows a toast asking for a new choice when the key is missing or empty.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;

class FacadeUrlDialogListener implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final PreferenceForFacadeUrlList facadeUrlList;

    FacadeUrlDialogListener(PreferenceForFacadeUrlList list) {
        facadeUrlList = list;
    }

    @Override
    public void onChoiceSelected(Bundle data) {
        String code = data.getString("MAINKEY", "");
        if (TextUtils.isEmpty(code)) {
            MessageUtils.showToast(facadeUrlList.getContext(), "无效的应用服务器配置,请重新选择!");
        } else {
            facadeUrlList.saveServerGuid(code);
        }
    }
}
