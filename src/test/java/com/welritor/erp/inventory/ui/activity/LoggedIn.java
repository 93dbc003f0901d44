/*
 * Logs the Robolectric application in against an ErpServer in three chained steps: fetch an app
 * server token, sync the device configuration, then log the ERP operator in. Each step is an
 * asynchronous call whose callback fills a one-element array, which await then polls. The
 * remaining helpers are shared by the screen tests. await and click pump the main looper with
 * short sleeps until something appears. text, texts and find walk the view tree depth-first and
 * skip anything not VISIBLE. inWindow and tap use a view's laid-out rectangle. Every helper
 * reports failure through an assertion rather than a return value.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import erpserver.ErpServer;

/**
 * Puts the test device in the state the login screens leave it in: company A1001, phone
 * 13800000001 logged in to the app server, the device's server configuration synced and ERP
 * operator 1001 logged in; plus small helpers to wait for the main looper and find views.
 */
final class LoggedIn {

    /**
     * The permissions and device id are set up before the fingerprint is computed. The server then
     * authorises the second element of that fingerprint before the device makes any request. Each
     * later step waits on the one before it, so the token is saved before the config sync and the
     * operator login run.
     */
    static void as(ErpServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000009");
        server.authorizeDevice(UniqueCode.createNewFingerID(app).second);

        AuthConfig.saveCompanyCode("A1001");
        AuthConfig.savePhoneNumber("13800000001");
        ServerUrl.initDefaultServerUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("ORGGUID", "A1001");
        params.put("PHONENUMBER", "13800000001");
        params.put("PASSWORD", "123456");
        // A one-element array, because the anonymous class and the lambdas can only capture
        // effectively final locals. null means no reply yet.
        final JsonNode[] reply = new JsonNode[1];
        XConnectionManager.getInstance().sendXRequest(new XProtocol(ServerUrl.getServerUrl(), "UnHandle", "getInfoFromLogin", params),
                new XDelegate() {
                    @Override
                    public void run(JsonNode data, Exception e) {
                        // If a failed request hands over null data, the slot stays null, so the
                        // failure surfaces as await timing out rather than as e.
                        reply[0] = data;
                    }
                });
        await(() -> reply[0] != null);
        // reply[0].get returns null when the reply has no TOKEN field, and asText then throws
        // NullPointerException. The token is stored under the app_server key with the same phone
        // and password.
        FacadeSessionManager.getInstance().saveToken("app_server", "13800000001", reply[0].get("TOKEN").asText(), "123456");
        AppFacadeToken.getInstance().invalidate();

        // Boolean rather than boolean, so that null can mean the callback has not run yet. desc is
        // kept only for the failure message.
        final Boolean[] synced = new Boolean[1];
        final String[] syncDesc = new String[1];
        AuthConfig.syncAuthTimestamp(app, ServerUrl.getServerUrl(), new AuthConfig.AuthCallback() {
            @Override
            public void onResult(boolean success, String desc) {
                synced[0] = success;
                syncDesc[0] = desc;
            }
        });
        await(() -> synced[0] != null);
        assertTrue("config sync: " + syncDesc[0], synced[0]);

        final String[] login = new String[1];
        // onSuccess writes an empty string and both failure paths write the message, so an empty
        // slot means success below. A failure with a null message leaves the slot null and ends in
        // a timeout instead.
        LoginHelper.loginWithCredentials(app, "facade_app", "1001", "1", new LoginListener() {
            @Override
            public void onSuccess(String facadeKey) {
                login[0] = "";
            }

            @Override
            public void onLoginFailed(String facadeKey, String errorMessage) {
                login[0] = errorMessage;
            }

            @Override
            public void onError(String facadeKey, String errorMessage) {
                login[0] = errorMessage;
            }
        });
        await(() -> login[0] != null);
        assertTrue(login[0], login[0].isEmpty());
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of idle plus a 10 ms sleep. The sleep gives other threads time to post
        // their results to the looper before the next idle runs them.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a last idle that satisfied it
        // still passes. A false result, or an exception from the condition, fails the test.
        assertTrue("timed out", condition.call());
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void click(View root, String text) throws Exception {
        // The same polling as await, written out here so the failure message can list every
        // visible text under root.
        for (int i = 0; i < 1000 && text(root, text) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no " + text + " in:\n" + texts(root), text(root, text) != null);
        View view = text(root, text);
        // Climbs from the matched text to its first clickable ancestor, so a label inside a
        // clickable row clicks the row. If none is clickable, the climb ends at the topmost view
        // that has no View parent.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // One idle, so work the click posts to the main looper has run before the caller checks
        // the result.
        ShadowLooper.idleMainLooper();
    }

    /** The shown text, once it is laid out with a size and its whole rect inside the window. */
    static TextView inWindow(View root, String text) throws Exception {
        await(() -> text(root, text) != null);
        TextView view = text(root, text);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = text + " is " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]
                + " in a " + window.getWidth() + "x" + window.getHeight() + " window";
        // Example: a 100x40 label at 10,20 in a 320x480 window passes, since 10+100 <= 320 and
        // 20+40 <= 480. A zero size, or a rectangle past any edge, fails with the message built
        // above.
        assertTrue(where, view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        return view;
    }

    /** Taps the shown text where it is laid out, as a finger would: a touch to the window at its rect's centre. */
    static void tap(View root, String text) throws Exception {
        View view = inWindow(root, text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at 10,20 sized 100x40 is touched at 60.0,40.0.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view rather than to the view, so the touch goes through normal hit
        // testing, and a view lying over the text would receive it. DOWN then UP 50 ms later reads
        // as a tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view of the given type, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // A hidden or gone view ends the search for its whole subtree, so a view under an
        // invisible parent is never returned. text and texts apply the same rule.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, one a line (for failure messages). */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // A plain View that is neither a TextView nor a ViewGroup adds nothing.
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown view whose text is the given text, or null. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text through String.valueOf, so spans are ignored and the
        // tab-separated row labels the tests pass must match exactly. A partial match is not
        // found.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
