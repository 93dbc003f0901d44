package com.welritor.erp.library.ui.preference;

class FacadeUrlStateListener implements PreferenceForFacadeUrlList.FacadeUrlListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    FacadeUrlStateListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the URL validity to the fragment.
     */
    @Override
    public void onUrlStateChanged(boolean isValue) {
        fragment.applyFacadeState(isValue);
    }
}
