/*
 * Decides whether switching a boolean preference on is accepted, based on the stored auth account;
 * switching it off is always accepted.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

import com.welritor.erp.library.auth.AccountUtils;
import com.welritor.erp.library.helper.MessageUtils;

class ServerAccountCheckListener implements Preference.OnPreferenceChangeListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    ServerAccountCheckListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to Boolean, so this listener only fits a boolean preference.
        if ((Boolean) newValue) {
            Account account = AccountUtils.findAuthAccount(fragment.getActivity());
            // With no account, the system sync settings open and the current activity finishes,
            // yet the change is still accepted.
            if (account == null) {
                Intent accountSetting = new Intent(Settings.ACTION_SYNC_SETTINGS);
                fragment.startActivity(accountSetting);
                fragment.getActivity().finish();
                return true;
            } else if (!AccountUtils.isGuest(fragment.getActivity(), account)) {
                MessageUtils.showLongToast(fragment.getActivity(), "已配置账户信息,演示系统被禁用.如需开启,请注销账户信息,并且重启应用.");
                return false;
            }
        }
        return true;
    }
}
