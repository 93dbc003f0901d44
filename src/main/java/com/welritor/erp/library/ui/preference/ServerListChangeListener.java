/*
 * When a server list entry is picked, it resolves the entry to a URL, saves it, shows it as the
 * summary and updates the connection test. It then clears the saved database code and name, and
 * the change is always accepted.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;

class ServerListChangeListener implements Preference.OnPreferenceChangeListener {
    final ItemServerSetting setting;

    ServerListChangeListener(ItemServerSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String content = setting.getServerUrl((newValue.toString()));
        SystemPreferenceUtils.saveServerConnection(setting.getActivity(), content);
        preference.setSummary(content);
        setting.updateConnectionTest(content);
        SystemPreferenceUtils.clearDatabase(setting.getActivity());
        return true;
    }
}
