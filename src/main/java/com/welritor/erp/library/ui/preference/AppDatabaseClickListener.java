/*
 * Opens the owning PreferenceForAppDatabase's database choice dialog whenever the preference is
 * tapped.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;

class AppDatabaseClickListener implements Preference.OnPreferenceClickListener {

    final PreferenceForAppDatabase appDatabase;

    AppDatabaseClickListener(PreferenceForAppDatabase database) {
        appDatabase = database;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        appDatabase.showDatabaseDialog();
        // Returning true reports the click as handled.
        return true;
    }
}
