/*
 * Grants the phone and Wi-Fi permissions, sets the device and Wi-Fi identifiers, and logs in
 * through AuthManager against a local ErpServer used as HTTP proxy. It then waits until
 * AccountManager holds one account. The test opens AccountSettingActivity and waits for its full
 * row list. It clicks the revoke row and confirms the dialog, expecting the account removed and a
 * LOGIN action intent that resolves to AuthActivity. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.welritor.erp.library.ui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.erp.library.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/**
 * The account screen of a logged-in, authorised device against the stand-in terminal server, and
 * the logout from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /**
     * Polls up to 300 times. Each pass advances the main looper clock by 400 ms and sleeps 20 ms
     * of real time so background threads can post their results. A wait therefore gives up after
     * about 6 s of real time and 120 s of looper time, failing on the final assertTrue.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheAccountAndLogsOut() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted before the identifiers are set, so that code reading the device id and MAC
            // address is permitted to.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            AuthManager.init(); // the terminal server and its account, as the login guide leaves them
            // The login completes asynchronously, so the test waits on the account count rather
            // than on this call returning.
            AuthManager.login("admin", "888888", null, false);
            waitUntil(() -> AccountManager.get(app).getAccounts().length == 1);

            AccountSettingActivity screen = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
            // The screen is built only after the account exists, so it starts in the online state.
            ListView rows = find(screen.getWindow().getDecorView());
            // online (account rows with change/logout), authorised (device rows) and the server rows
            waitUntil(() -> rows.getCount() == 13);

            // The position comes from the screen's revokeAuthRow field rather than a fixed index,
            // so the test follows the screen's own row layout.
            rows.performItemClick(null, screen.revokeAuthRow, 0);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否注销当前用户？", shadowOf(confirm).getMessage().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the logout triggered by the confirm click before the account count and
            // the started intent are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(0, AccountManager.get(app).getAccounts().length);
            Intent login = shadowOf(screen).getNextStartedActivity();
            assertEquals(app.getPackageName() + ".LOGIN", login.getAction());
            // Resolving the intent through the package manager checks that the LOGIN action,
            // prefixed with the package name, is declared for AuthActivity.
            assertEquals("com.welritor.erp.inventory.ui.activity.AuthActivity", app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the first ListView in tree order, or null when the tree has
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
