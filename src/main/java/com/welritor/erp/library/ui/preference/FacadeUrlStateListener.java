package com.welritor.erp.library.ui.preference;

class FacadeUrlStateListener implements PreferenceForFacadeUrlList.FacadeUrlListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    FacadeUrlStateListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A bound server URL opens the account-set step; none closes it.
     */
    @Override
    public void onUrlStateChanged(boolean isValue) {
        fragment.applyDatabaseState(isValue);
    }
}
