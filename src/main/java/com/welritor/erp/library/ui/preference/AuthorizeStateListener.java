package com.welritor.erp.library.ui.preference;

class AuthorizeStateListener implements PreferenceForAuthorize.AuthorizeStateListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    AuthorizeStateListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An authorized device opens the server step; any other state closes it.
     */
    @Override
    public void onAuthorizeChanged(boolean isAuthorize) {
        fragment.applyFacadeState(isAuthorize);
    }
}
