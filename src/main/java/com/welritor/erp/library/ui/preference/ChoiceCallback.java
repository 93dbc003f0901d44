/*
 * Receives the Bundle picked in the single-choice list dialog and passes it to the account
 * settings activity, which loads the server from it.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;

class ChoiceCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final AccountSettingActivity activity;

    ChoiceCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(Bundle choiceValue) {
        activity.loadServerFromArgs(choiceValue);
    }
}
