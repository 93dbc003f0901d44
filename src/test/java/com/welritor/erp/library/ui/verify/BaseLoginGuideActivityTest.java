/*
 * Drives BaseLoginGuideActivity through a minimal concrete subclass against a local ErpServer used
 * as HTTP proxy. launch grants permissions and sets the device identifiers before building the
 * guide, because the device id the guide shows is derived from them. login fills the terminal
 * account fields and presses the auth button. The tests cover a refused password followed by a
 * stored account, an authorisation request recorded as pending on the server, and the path from
 * app server and account set to the ERP login that finishes the guide. pickFirst chooses the first
 * row of the list dialog fragment tagged "dialog".
 */
package com.welritor.erp.library.ui.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;
import erpserver.Store;

/**
 * The terminal login guide against the stand-in terminal server: authorisation account login,
 * then the device authorisation request.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLoginGuideActivityTest {

    /** An app's guide: the base is abstract. */
    public static class Guide extends BaseLoginGuideActivity {
        /**
         * No logo and empty hooks keep the subclass minimal. The tests check views and server
         * state, not these callbacks.
         */
        @Override
        protected Drawable getLogo() {
            return null;
        }

        @Override
        protected CharSequence getAppTitle() {
            return "盘点";
        }

        @Override
        protected void onBeforeFinish() {
        }

        @Override
        protected void onLoginCompleted() {
        }
    }

    private ErpServer server;
    /**
     * Set only by launch, so each test must call launch before login or pickFirst.
     */
    private Guide guide;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    /**
     * The device id varies per test, so one test can use a device the server knows and another a
     * device it does not.
     */
    private void launch(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        guide = Robolectric.buildActivity(Guide.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times with 400 ms of looper time and a 20 ms sleep each, then asserts the
     * condition, failing after about 6 s of real time.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the username field to be shown, so the same helper works right after launch and
     * again after a refused attempt.
     */
    private void login(String name, String password) throws InterruptedException {
        waitUntil(() -> guide.findViewById(ViewIds.server_account_username).isShown());
        ((EditText) guide.findViewById(ViewIds.server_account_username)).setText(name);
        ((EditText) guide.findViewById(ViewIds.server_account_password)).setText(password);
        guide.findViewById(ViewIds.btn_login_auth_ok).performClick();
    }

    private static Account[] accounts() {
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts();
    }

    @Test
    public void terminalLoginStoresTheAccount() throws Exception {
        launch("860000000000009"); // a device the server does not know
        login("admin", "000000");
        // A wrong password only raises a toast, so the test waits on its text and then checks that
        // no account was stored.
        waitUntil(() -> "登录验证服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, accounts().length);

        // The second attempt reuses the same guide screen after the refusal.
        login("admin", "888888");
        View code = guide.findViewById(ViewIds.login_device_auth_code);
        waitUntil(code::isShown);
        // For a device the server does not know, the guide moves to the authorisation step and
        // shows the id DeviceIdHelper derives from the identifiers set in launch.
        assertEquals(DeviceIdHelper.createDeviceId(guide), ((TextView) code).getText().toString());
        assertEquals(1, accounts().length);
        assertEquals("admin", accounts()[0].name);
    }

    @Test
    public void deviceAuthorisationRequestReachesTheServer() throws Exception {
        launch("860000000000009");
        login("admin", "888888");
        // The authorisation dialog is shown on its own after login, so the test waits until the
        // latest dialog is that class.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DeviceAuthorizeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.server_authorize_devicename)).setText("盘点机A");
        dialog.findViewById(ViewIds.server_authorize_apply).performClick();
        TextView state = (TextView) guide.findViewById(ViewIds.login_device_auth_state);
        waitUntil(() -> "状态：（授权已申请，未审核）".equals(state.getText().toString()));
        synchronized (server.store()) {
            Store.Device device = server.store().device(DeviceIdHelper.createDeviceId(guide));
            // The server keeps the pending request with state "0" and includes the entered device
            // name in its info.
            assertEquals("0", device.state);
            assertTrue(device.info, device.info.contains("盘点机A"));
        }
    }

    /** Picks the first row of the list dialog the guide shows. */
    private void pickFirst() throws InterruptedException {
        // Idling lets the dialog fragment be added before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        ListView rows = guide.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(android.R.id.list);
        waitUntil(() -> rows.getCount() > 0);
        rows.performItemClick(null, 0, 0);
    }

    @Test
    public void choosesTheAppServerAndAccountSetThenLogsInToTheErp() throws Exception {
        launch("860000000000001"); // the fixture's authorised device
        login("admin", "888888");
        // An authorised device skips the request step and shows the facades button instead.
        waitUntil(() -> guide.findViewById(ViewIds.btn_login_facades_ok).isShown());
        guide.findViewById(ViewIds.btn_login_facades_ok).performClick();
        pickFirst();
        waitUntil(() -> guide.findViewById(ViewIds.app_database_setup).isShown());
        guide.findViewById(ViewIds.app_database_setup).performClick();
        pickFirst();
        TextView database = (TextView) guide.findViewById(ViewIds.app_database_info);
        // The database text changes only once the account set is chosen, so the test waits for it
        // before filling the ERP login.
        waitUntil(() -> "ERP帐套(演示账套)".equals(database.getText().toString()));
        ((EditText) guide.findViewById(ViewIds.lib_login_panle_username)).setText("1001");
        ((EditText) guide.findViewById(ViewIds.lib_login_panle_password)).setText("1");
        guide.findViewById(ViewIds.lib_login_panle_login).performClick();
        // The guide finishes after a successful ERP login, and the app server choice stays
        // recorded for the device.
        waitUntil(guide::isFinishing);
        synchronized (server.store()) {
            assertEquals("AS-0001", server.store().terminalAppServers.get(DeviceIdHelper.createDeviceId(guide)));
        }
    }
}
