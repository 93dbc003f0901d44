/*
 * Listener for the device-auth step: finishing auth goes back to the auth fragment, moving next
 * opens the facades step with the fragment's test-auth flag, and progress is forwarded.
 */
package com.welritor.erp.library.ui.verify;

class DeviceAuthCallback implements GuideFragment.GuideFragmentListener {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    DeviceAuthCallback(GuideBaseActivity activity, GuideFragment fragment) {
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
        activity.showFacadesFragment(fragment.isTestAuth());
    }
}
