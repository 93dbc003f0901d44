package com.welritor.erp.library.ui;

import static org.junit.Assert.assertEquals;

import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Logs ERP operator 1001 in to the account set DB01 of the stand-in facade, as the ERP login screen does. */
public final class OperatorLogin {

    public static void as1001() throws Exception {
        // An array, so the listener can set it; it stays null until a callback runs.
        String[] login = new String[1];
        FacadeSessionManager.getInstance().saveFacade("facade_app", "http://erp.example/erp");
        // The account set DB01 must be stored before the login that uses it.
        FacadeSessionManager.getInstance().updateDbInfo("facade_app", "DB01", "演示账套");
        LoginHelper.loginWithCredentials(RuntimeEnvironment.getApplication(), "facade_app", "1001", "1", new LoginListener() {
            public void onSuccess(String facadeKey) { login[0] = "ok"; }
            // Failure messages are kept, so the assert below shows the reason.
            public void onLoginFailed(String facadeKey, String errorMessage) { login[0] = errorMessage; }
            public void onError(String facadeKey, String errorMessage) { login[0] = errorMessage; }
        });
        waitFor(() -> login[0] != null);
        assertEquals("ok", login[0]);
    }

    /** Runs the main looper until done (at most about five seconds). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 250 × 20 ms, about 5 s. It returns quietly on time-out; callers assert the
        // outcome.
        for (int i = 0; i < 250 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
