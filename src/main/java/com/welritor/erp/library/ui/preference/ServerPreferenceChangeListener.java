/*
 * Saves each newly entered server value under a free SERVER_<n> key in the SERVER_CONNECTION
 * preferences, then has the settings item reload its entries.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

class ServerPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final ItemServerSetting setting;

    ServerPreferenceChangeListener(ItemServerSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences prefs = setting.getActivity().getSharedPreferences("SERVER_CONNECTION", Context.MODE_PRIVATE);
        // look for the next unused SERVER_<n> key
        int prefIndex = prefs.getAll().size() - 1;
        String keyString;
        do {
            keyString = "SERVER_" + prefIndex;
            prefIndex++;
        } while (prefs.getAll().containsKey(keyString));
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(keyString, newValue.toString());
        // commit writes synchronously, so refreshEntries already sees the new key.
        edit.commit();
        setting.refreshEntries();
        // Returning false stops the framework from storing newValue in the preference itself, so
        // the value is kept only under the SERVER_<n> key.
        return false;
    }

}
