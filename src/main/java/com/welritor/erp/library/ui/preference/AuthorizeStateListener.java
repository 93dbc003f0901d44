package com.welritor.erp.library.ui.preference;

class AuthorizeStateListener implements PreferenceForAuthorize.AuthorizeStateListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    AuthorizeStateListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any authorization change also marks the facade state false, forcing the server list to be
     * re-checked.
     */
    @Override
    public void onAuthorizeChanged(boolean isAuthorize) {
        fragment.applyAuthorizeState(isAuthorize);
        fragment.applyFacadeState(false);
    }
}
