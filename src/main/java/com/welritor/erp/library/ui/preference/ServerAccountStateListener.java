/*
 * Passes login state changes from the server account preference to the server preference fragment,
 * which applies them through applyLoginState.
 */
package com.welritor.erp.library.ui.preference;

class ServerAccountStateListener implements PreferenceForServerAccount.AccountStateListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    ServerAccountStateListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        fragment.applyLoginState(isLogin);
    }
}
