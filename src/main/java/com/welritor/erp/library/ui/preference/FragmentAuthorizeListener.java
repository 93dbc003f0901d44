package com.welritor.erp.library.ui.preference;

class FragmentAuthorizeListener implements PreferenceForAuthorize.AuthorizeStateListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    FragmentAuthorizeListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An authorized device opens the server step; any other state closes it.
     */
    @Override
    public void onAuthorizeChanged(boolean isGranted) {
        fragment.applyFacadeState(isGranted);
    }
}
