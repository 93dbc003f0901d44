/*
 * Tests ServerPreferenceActivity and the PreferDBSetting fragment against a local ErpServer used
 * as HTTP proxy. setUp grants the phone and Wi-Fi permissions, sets the device identifiers, and
 * registers the terminal server with AuthManager.init. It then builds the screen and keeps the
 * list of the preference fragment in the container. The first test walks the rows in order, since
 * a later row is enabled only after the earlier step: login, authorisation state, app server,
 * account set, then logout. The other two host PreferDBSetting in a plain activity with a saved
 * server connection. One reads the offered account sets; the other removes the fragment before its
 * query fails.
 */
package com.welritor.erp.library.ui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/**
 * The setup wizard screen against the stand-in terminal server: account login, the authorised
 * device, then the app server chosen from the terminal server's list and its account set.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPreferenceActivityTest {
    private ErpServer server;
    /**
     * Built in setUp after the device identifiers and the terminal server are in place, so the
     * screen reads them as it starts.
     */
    private ServerPreferenceActivity screen;
    /**
     * The preference fragment's list. Row positions index its adapter, category rows included.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        AuthManager.init(); // the terminal server, as the login guide registers it
        screen = Robolectric.buildActivity(ServerPreferenceActivity.class).setup().get();
        // Idling lets the fragment finish attaching before its list view is taken.
        ShadowLooper.idleMainLooper();
        list = ((PreferenceFragment) screen.getFragmentManager().findFragmentById(ViewIds.container)).getListView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times with 400 ms of looper time and a 20 ms sleep each, so results from
     * server threads can arrive. It then asserts the condition.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Rows are read from the adapter, not from child views, so a position works whether or not
     * that row has been laid out.
     */
    private Preference row(int position) {
        return (Preference) list.getAdapter().getItem(position);
    }

    private String title(int position) {
        return String.valueOf(row(position).getTitle());
    }

    @Test
    public void choosesTheAppServerAndAccountSetAfterLoginAndAuthorisation() throws Exception {
        // rows: 0 account category, 1 account, 2 authorise category, 3 device, 4 server category,
        // 5 app server, 6 account set
        assertEquals("未配置账户信息", title(1));
        // Clicking the account row while no account is configured opens the login dialog.
        list.performItemClick(null, 1, 1);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(ViewIds.server_account_username)).setText("admin");
        ((EditText) login.findViewById(ViewIds.server_account_password)).setText("888888");
        login.findViewById(ViewIds.server_account_login).performClick();
        // Waits for the authorised state in the device row and for the app server row to become
        // enabled, since the next click needs both.
        waitUntil(() -> "状态：（已授权）".equals(String.valueOf(row(3).getSummary())) && row(5).isEnabled());
        assertEquals("admin", title(1));
        assertEquals(DeviceIdHelper.createDeviceId(RuntimeEnvironment.getApplication()), title(3));

        list.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();
        // The app server choice is a list dialog fragment tagged "dialog". Its items are Bundles
        // holding a TITLE, filled from the server.
        ListView servers = screen.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(android.R.id.list);
        waitUntil(() -> servers.getCount() == 1);
        assertEquals("康宁连锁ERP", ((android.os.Bundle) servers.getItemAtPosition(0)).getString("TITLE"));
        servers.performItemClick(null, 0, 0);
        // The chosen server's address becomes the row title and enables the account-set row. The
        // server also records the choice against this device's id.
        waitUntil(() -> "http://erp.example/erp".equals(title(5)) && row(6).isEnabled());
        synchronized (server.store()) {
            assertEquals("AS-0001", server.store().terminalAppServers.get(DeviceIdHelper.createDeviceId(RuntimeEnvironment.getApplication())));
        }

        list.performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper();
        ListView sets = screen.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(android.R.id.list);
        waitUntil(() -> sets.getCount() == 1);
        sets.performItemClick(null, 0, 0);
        assertEquals("演示账套", title(6));
        // Choosing the set also stores its number on the "facade_app" facade session.
        assertEquals("DB01", FacadeSessionManager.getInstance().getFacade("facade_app").getDbNumber());

        // With an account present, the account row's dialog offers logout on its neutral button,
        // which resets the row to the unconfigured title.
        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未配置账户信息", title(1));
    }

    @Test
    public void databaseListOffersTheAccountSetsOfTheSavedServer() throws Exception {
        // Saved before the fragment is created, so its account-set query goes to this server.
        SystemPreferenceUtils.saveServerConnection(screen, "http://erp.example/erp");
        PreferDBSetting setting = openDbSetting();
        ListPreference sets = (ListPreference) setting.findPreference("database_setting_dbcode");
        waitUntil(() -> sets.getEntries().length == 1);
        ListView rows = setting.getListView();
        ShadowLooper.idleMainLooper();
        // The row must be laid out with a width before the click, since the click passes that
        // child view.
        assertTrue(rows.getChildAt(0).getWidth() > 0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ShadowLooper.idleMainLooper();
        assertEquals("演示账套", ((TextView) choices.getChildAt(0)).getText().toString());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("演示账套", sets.getSummary());
        // loadDatabase returns a pair whose first element is the saved account-set number.
        assertEquals("DB01", SystemPreferenceUtils.loadDatabase(screen).first);
    }

    @Test
    public void accountSetQueryFailingAfterTheScreenIsLeftShowsNothing() throws Exception {
        // a saved server no one answers on; the account-set query fails once the screen is gone
        SystemPreferenceUtils.saveServerConnection(screen, "http://127.0.0.1:1/erp");
        PreferDBSetting setting = openDbSetting();
        FragmentManager screens = setting.getFragmentManager();
        // Executing the removal at once detaches the fragment before the query can fail.
        screens.beginTransaction().remove(setting).commit();
        screens.executePendingTransactions();
        // A fixed 50 passes, about 20 s of looper time, give the failing request time to return.
        // After that, no dialog may have appeared.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Shows the account-set setting in a plain activity, as the settings screen hosts it. */
    private static PreferDBSetting openDbSetting() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferDBSetting setting = new PreferDBSetting();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, setting).commit();
        // Running the pending transaction now creates the fragment and its preferences before the
        // caller looks them up.
        host.getFragmentManager().executePendingTransactions();
        return setting;
    }
}
