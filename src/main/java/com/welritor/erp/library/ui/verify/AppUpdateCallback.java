/*
 * Listener for the app-update guide step: both finishing auth and moving next open the login step
 * with the fragment's test-auth flag, and progress changes go to the activity.
 */
package com.welritor.erp.library.ui.verify;

class AppUpdateCallback implements GuideFragment.GuideFragmentListener {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    AppUpdateCallback(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAuthFinished() {
        activity.showLoginFragment(fragment.isTestAuth());
    }

    @Override
    public void onProgressVisibilityChanged(boolean visible) {
        activity.setProgressVisible(visible);
    }

    @Override
    public void onNext() {
        activity.showLoginFragment(fragment.isTestAuth());
    }
}
