/*
 * Listener for the facades step: finishing auth returns to the auth fragment, moving next opens
 * the app-update step with the test-auth flag, and progress goes to the activity.
 */
package com.welritor.erp.library.ui.verify;

class FacadesCallback implements GuideFragment.GuideFragmentListener {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    FacadesCallback(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAuthFinished() {
        activity.showAuthFragment();
    }

    @Override
    public void onProgressVisibilityChanged(boolean visible) {
        activity.setProgressVisible(visible);
    }

    @Override
    public void onNext() {
        activity.showAppUpdateFragment(fragment.isTestAuth());
    }
}
