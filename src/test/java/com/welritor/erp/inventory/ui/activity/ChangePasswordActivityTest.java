/*
 * Logs in to a local ErpServer through LoggedIn.as, opens ChangePasswordActivity and fills its
 * three fields, which are found by their hints. A wrong old password is rejected with a toast. The
 * right one makes the server store the new password and the screen start AuthActivity. Menu item 1
 * of the action bar is the submit action.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.welritor.erp.inventory.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

/** Settings → change password: checked locally, stored by the app server, then back to login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChangePasswordActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * If no field has this hint, find returns null and setText throws.
     */
    private static void fill(View root, String hint, String text) {
        ((EditText) find(root, hint)).setText(text);
    }

    /**
     * Depth-first search for the first EditText whose hint, as a string, equals hint;
     * String.valueOf turns a missing hint into "null".
     */
    private static View find(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changesPasswordAndReturnsToLogin() throws Exception {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        fill(root, "原密码", "000000");
        fill(root, "新密码(最少六个字符)", "654321");
        fill(root, "确认新密码", "654321");
        screen.getMyActionBar().createMenu().getItem(1).performClick();
        // "000000" is not the old password, so submitting stops at this toast.
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());

        fill(root, "原密码", "123456");
        // Clears earlier toasts, so a null after the wait means no error toast was shown.
        ShadowToast.reset();
        screen.getMyActionBar().createMenu().getItem(1).performClick();
        // Ends as soon as the screen finishes or any toast appears.
        LoggedIn.await(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals("654321", server.store().appUser("A1001", "13800000001").password);
        }
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
