/*
 * Applies a multi-select removal of servers: it deletes the chosen keys, resets the current
 * selection and the saved connection if that server was removed, then reloads both lists.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;

import java.util.HashSet;

class ServerSettingChangeListener implements Preference.OnPreferenceChangeListener {

    final ItemServerSetting serverSetting;

    ServerSettingChangeListener(ItemServerSetting setting) {
        serverSetting = setting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof HashSet) {
            HashSet set = (HashSet) newValue;
            Object[] keys = set.toArray();
            if (serverSetting.removeServers(keys)) {
                serverSetting.serverList.setSummary("点击选择服务器连接地址");
                serverSetting.serverList.setValue("");
                SystemPreferenceUtils.saveServerConnection(serverSetting.getActivity(), "");
                serverSetting.updateConnectionTest(null);
            }

            serverSetting.refreshEntries();
        }

        // Returning false stops the preference from storing the chosen set; the removal has
        // already been written to SERVER_CONNECTION.
        return false;
    }
}
