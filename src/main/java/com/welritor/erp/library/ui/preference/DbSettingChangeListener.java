/*
 * When the database list preference changes, finds the label that matches the new value, shows it
 * as the summary, and saves the value and label as a pair.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;
import android.util.Pair;

class DbSettingChangeListener implements Preference.OnPreferenceChangeListener {

    final PreferDBSetting dbSetting;

    DbSettingChangeListener(PreferDBSetting setting) {
        dbSetting = setting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Stays empty when no entry value matches, so the summary is cleared and an empty label is
        // saved.
        String text = "";

        CharSequence[] entryValues = dbSetting.dbCodePreference.getEntryValues();

        for (int i = 0, len = entryValues.length; i < len; i++) {
            if (entryValues[i].equals(newValue)) {
                text = dbSetting.dbCodePreference.getEntries()[i].toString();
                break;
            }
        }

        preference.setSummary(text);
        SystemPreferenceUtils.saveDatabase(dbSetting.getActivity(), Pair.create(newValue.toString(), text));
        return true;
    }
}
