/*
 * Base for each guide step: it holds a listener and a test-auth flag, and gives subclasses notify
 * methods that forward to the listener.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class GuideFragment extends Fragment {
    private GuideFragmentListener callback;
    private boolean testAuth = false;

    public void setCallback(GuideFragmentListener callback) {
        this.callback = callback;
    }

    public void setTestAuth(boolean testAuth) {
        this.testAuth = testAuth;
    }

    public boolean isTestAuth() {
        return testAuth;
    }

    /**
     * Each notify method does nothing when no callback has been set.
     */
    protected void notifyAuthFinished() {
        if (callback != null) {
            callback.onAuthFinished();
        }
    }

    protected void notifyNextStep() {
        if (callback != null) {
            callback.onNext();
        }
    }

    protected void notifyProgressVisible(boolean visible) {
        if (callback != null) {
            callback.onProgressVisibilityChanged(visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Whenever arguments exist, this overwrites any value from setTestAuth; a missing key
            // gives false.
            testAuth = args.getBoolean("is_test_auth", false);
        }
    }

    /**
     * Implemented by the per-step callback classes, which choose the step that follows.
     */
    public interface GuideFragmentListener {
        void onAuthFinished();

        void onProgressVisibilityChanged(boolean visible);

        void onNext();
    }


}
