/*
 * Receives the row picked in the single-choice list dialog and passes its code and description to
 * PreferenceForAppDatabase, rejecting a pick that has no code.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;

class AppDatabaseDialogListener implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {

    final PreferenceForAppDatabase appDatabase;

    AppDatabaseDialogListener(PreferenceForAppDatabase database) {
        appDatabase = database;
    }

    @Override
    public void onChoiceSelected(Bundle data) {
        String desc = data.getString("TITLE", "");
        String code = data.getString("SUBTITLE", "");
        // A missing or empty SUBTITLE code leaves the settings unchanged and only shows a toast
        // asking the user to choose again.
        if (TextUtils.isEmpty(code)) {
            MessageUtils.showToast(appDatabase.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            appDatabase.onSettingsChanged(code, desc);
        }
    }
}
