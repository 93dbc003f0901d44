/*
 * Manages server connection addresses kept in the private SERVER_CONNECTION shared preferences
 * file, where each key is a list value and each stored string is the URL that is shown.
 * onActivityCreated loads that map once and binds the choose, remove and add preferences, whose
 * listeners call back into removeServers, refreshEntries and updateConnectionTest. The connection
 * test preference is enabled only while a URL is selected, and then it carries that URL as its
 * intent data.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Pair;

import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.XmlIds;

import java.util.Map;

public class ItemServerSetting extends PreferenceFragment {
    /**
     * Chooser for the current server; listeners in this package read it to reset its value and
     * summary.
     */
    ListPreference serverList;
    private MultiSelectListPreference serverRemoveList;

    private void bindAddPreference() {
        EditTextPreference addPreference = (EditTextPreference) findPreference(getString(StringResources.preferencekey_network_serverlist_add));
        addPreference.setOnPreferenceChangeListener(new ServerPreferenceChangeListener(this));
    }

    /**
     * The summary shows the stored URL for the saved key, or a prompt when no key is set or the
     * key no longer has a URL.
     */
    private void bindServerList(Pair<String[], String[]> samples) {
        serverList = (ListPreference) findPreference(getString(StringResources.preferencekey_network_serverlist));
        String key = serverList.getValue();
        String summary = null;
        if ((key != null) && (key.length() > 0)) {
            summary = getServerUrl(key);
        }
        serverList.setSummary((summary != null) ? summary : "点击选择服务器连接地址");
        updateConnectionTest(summary);

        serverList.setEntries(samples.second);
        serverList.setEntryValues(samples.first);
        serverList.setOnPreferenceChangeListener(new ServerListChangeListener(this));
    }

    /**
     * A null or empty URL disables the test button; otherwise the URL is set as the data of the
     * button's existing intent, which therefore must be declared in the preference XML.
     */
    void updateConnectionTest(String url) {
        Preference button = findPreference(getString(StringResources.preferencekey_network_connection_test));
        boolean setEnable = true;
        if ((url == null) || (url.length() == 0)) {
            setEnable = false;
        } else {
            Intent intent = button.getIntent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
        }
        button.setEnabled(setEnable);
    }

    /**
     * Deletes the given keys and reports whether the currently selected key was among them, so the
     * caller knows to clear the selection.
     */
    boolean removeServers(Object[] keys) {
        String key = serverList.getValue();
        SharedPreferences preferences = getActivity().getSharedPreferences("SERVER_CONNECTION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean needRefresh = false;
        for (Object k : keys) {
            editor.remove(k.toString());
            if (key != null && key.equals(k)) {
                needRefresh = true;
            }
        }
        // commit writes before returning, so a later loadServers already sees the removals.
        editor.commit();
        return needRefresh;
    }

    String getServerUrl(String key) {
        SharedPreferences preferences = getActivity().getSharedPreferences("SERVER_CONNECTION", Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    final void refreshEntries() {
        Pair<String[], String[]> samples = loadServers();
        serverList.setEntries(samples.second);
        serverList.setEntryValues(samples.first);
        serverRemoveList.setEntries(samples.second);
        serverRemoveList.setEntryValues(samples.first);
    }

    private void bindRemovePreference(Pair<String[], String[]> samples) {
        serverRemoveList = (MultiSelectListPreference) findPreference(getString(StringResources.preferencekey_network_serverlist_remove));
        serverRemoveList.setEntries(samples.second);
        serverRemoveList.setEntryValues(samples.first);
        serverRemoveList.setOnPreferenceChangeListener(new ServerSettingChangeListener(this));
    }

    /**
     * Builds parallel arrays from the stored map: first holds the keys used as entry values and
     * second holds the URLs used as labels, so index i of one matches index i of the other; two
     * saved servers give two arrays of length 2, and an empty file gives two empty arrays.
     */
    private Pair<String[], String[]> loadServers() {
        SharedPreferences preferences = getActivity().getSharedPreferences("SERVER_CONNECTION", Context.MODE_PRIVATE);
        Map<String, ?> all = preferences.getAll();
        int count = all.size();
        String[] values = new String[count];
        String[] entries = new String[count];
        if (count > 0) {
            all.keySet().toArray(values);
            for (int i = 0, len = values.length; i < len; i++) {
                entries[i] = all.get(values[i]).toString();
            }
        }
        return Pair.create(values, entries);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One load feeds both lists, so they start with the same entries.
        Pair<String[], String[]> samples = loadServers();
        bindServerList(samples);
        bindRemovePreference(samples);
        bindAddPreference();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.newwork_preference);
    }
}
