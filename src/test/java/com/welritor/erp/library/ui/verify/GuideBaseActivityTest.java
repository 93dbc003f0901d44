/*
 * Drives GuideBaseActivity through a minimal subclass that records onLoginSuccess, against a local
 * ErpServer used as HTTP proxy. login sets the device identifiers, registers the terminal server,
 * builds the guide through a kept ActivityController, and submits the admin account without
 * waiting for the answer. The tests cover leaving the guide while the login is still in flight, an
 * unknown device's authorisation request shown as pending, and the full path through app server,
 * account set and ERP login until the loggedIn flag is set.
 */
package com.welritor.erp.library.ui.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/**
 * The fragment login guide against the stand-in servers: terminal account, device authorisation
 * request, app server, account set, then the ERP login that ends the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideBaseActivityTest {

    /** An app's guide: the base is abstract. */
    public static class Guide extends GuideBaseActivity {
        /**
         * Set only by onLoginSuccess. logsInThroughEveryStep waits on it to know that the guide
         * completed.
         */
        boolean loggedIn;

        /**
         * The icon, name and register hook are only needed to make the class concrete; no test
         * checks them.
         */
        protected Drawable getAppIcon() {
            return null;
        }

        protected CharSequence getAppName() {
            return "盘点";
        }

        protected void onLoginSuccess() {
            loggedIn = true;
        }

        protected void onRegisterRequested() {
        }
    }

    private ErpServer server;
    /**
     * Kept so a test can drive the guide's lifecycle after login, as the leave test does.
     */
    private ActivityController<Guide> controller;

    /**
     * Polls up to 300 times, advancing the looper 400 ms and sleeping 20 ms each pass, then
     * asserts the condition.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles so the list dialog fragment tagged "dialog" is added, waits until its list has rows,
     * then clicks row 0 with a null view.
     */
    private static void pickFirst(Guide guide) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        ListView rows = guide.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(android.R.id.list);
        waitUntil(() -> rows.getCount() > 0);
        rows.performItemClick(null, 0, 0);
    }

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the guide on a device and logs in to the terminal server as admin. */
    private Guide login(String imei) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Registered before the guide is built, so the guide has the terminal server when it
        // starts.
        AuthManager.init(); // the terminal server, as the app registers it
        // The controller is stored before anything else, so a test can pause, stop and destroy the
        // same instance later.
        controller = Robolectric.buildActivity(Guide.class).setup();
        Guide guide = controller.get();
        waitUntil(() -> guide.findViewById(ViewIds.server_account_username).isShown());
        ((EditText) guide.findViewById(ViewIds.server_account_username)).setText("admin");
        ((EditText) guide.findViewById(ViewIds.server_account_password)).setText("888888");
        // Returns right after the click. The answer arrives later, so callers wait on the next
        // view or on the account.
        guide.findViewById(ViewIds.btn_login_auth_ok).performClick();
        return guide;
    }

    @Test
    public void loginAnsweredAfterTheGuideIsLeftIsDropped() throws Exception {
        login("860000000000001");
        controller.pause().stop().destroy(); // the user leaves while the login runs
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> AccountManager.get(app).getAccounts().length == 1); // the answer has arrived
        // No assertion follows: the test fails only if handling the late answer throws when the
        // looper runs it on the destroyed guide.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deviceAuthorisationRequestIsShownAsPending() throws Exception {
        Guide guide = login("860000000000009"); // a device the server does not know
        // The null check is needed because the button exists in the view tree only once the
        // authorisation step is shown.
        waitUntil(() -> guide.findViewById(ViewIds.btn_login_device_auth_ok) != null && guide.findViewById(ViewIds.btn_login_device_auth_ok).isShown());
        guide.findViewById(ViewIds.btn_login_device_auth_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.server_authorize_devicename)).setText("盘点机A");
        dialog.findViewById(ViewIds.server_authorize_apply).performClick();
        TextView state = (TextView) guide.findViewById(ViewIds.login_device_auth_state);
        waitUntil(() -> "状态：（授权已申请，未审核）".equals(state.getText().toString()));
        synchronized (server.store()) {
            // State "0" is what the server stores for a request not yet reviewed.
            assertEquals("0", server.store().device(DeviceIdHelper.createDeviceId(guide)).state);
        }
    }

    @Test
    public void logsInThroughEveryStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Guide guide = login("860000000000001"); // the fixture's authorised device
        // The facades button appears only for an authorised device, after the account is stored.
        waitUntil(() -> guide.findViewById(ViewIds.btn_login_facades_ok) != null && guide.findViewById(ViewIds.btn_login_facades_ok).isShown());
        assertEquals("admin", AccountManager.get(app).getAccounts()[0].name);

        guide.findViewById(ViewIds.btn_login_facades_ok).performClick();
        pickFirst(guide);
        waitUntil(() -> guide.findViewById(ViewIds.app_database_setup) != null && guide.findViewById(ViewIds.app_database_setup).isShown());
        synchronized (server.store()) {
            assertEquals("AS-0001", server.store().terminalAppServers.get(DeviceIdHelper.createDeviceId(guide)));
        }
        guide.findViewById(ViewIds.app_database_setup).performClick();
        pickFirst(guide);
        // Idling applies the chosen set to the view before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("ERP帐套(演示账套)", ((TextView) guide.findViewById(ViewIds.app_database_info)).getText().toString());
        // Choosing the set also sets the number on the "facade_app" session, which the ERP login
        // below relies on.
        assertEquals("DB01", FacadeSessionManager.getInstance().getFacade("facade_app").getDbNumber());

        ((EditText) guide.findViewById(ViewIds.lib_login_panle_username)).setText("1001");
        ((EditText) guide.findViewById(ViewIds.lib_login_panle_password)).setText("1");
        guide.findViewById(ViewIds.lib_login_panle_login).performClick();
        // The flag flips only when the guide calls onLoginSuccess.
        waitUntil(() -> guide.loggedIn);
    }
}
