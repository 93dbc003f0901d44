/*
 * Listener for the first auth step: finishing auth closes the guide activity, moving next opens
 * the device-auth step, and progress changes go to the activity.
 */
package com.welritor.erp.library.ui.verify;

class LoginAuthCallback implements GuideFragment.GuideFragmentListener {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    LoginAuthCallback(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAuthFinished() {
        activity.finish();
    }

    @Override
    public void onProgressVisibilityChanged(boolean visible) {
        activity.setProgressVisible(visible);
    }

    @Override
    public void onNext() {
        // Goes through runOnUiThread so the fragment transaction runs on the main thread,
        // whichever thread calls onNext.
        activity.runOnUiThread(new DeviceAuthRunnable(this));
    }
}
