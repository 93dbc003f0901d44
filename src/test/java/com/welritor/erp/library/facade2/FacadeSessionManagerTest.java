/*
 * Tests the manager from FacadeSessionManager.getInstance, which saves facades, encrypted logins
 * and sessions to the DBInterface database and reloads them. setUp grants the phone and Wi-Fi
 * permissions, fixes the device id and the Wi-Fi MAC, opens the database and reloads the manager.
 * Each test therefore starts from what is stored. Calling setMac after a login is saved changes
 * the fingerprint the token was encrypted with, which stands for another device. One test writes a
 * schema-5 Facades table by hand and checks its row is still read after the database is opened.
 */
package com.welritor.erp.library.facade2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.session.CompanySession;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The facade and token store behind login: a facade's login is kept in its database encrypted
 * with the device fingerprint and restored from there.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadeSessionManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted so that the code under test can read the telephony and Wi-Fi values set below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        setMac("a4:5e:60:c1:22:3b");
        // The device values are set before the database is opened. reload then brings the
        // manager's in-memory state in line with the stored rows.
        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager.getInstance().reload();
    }

    private void setMac(String mac) {
        // Replaces the connection info that the shadowed WifiManager reports. Later reads see the
        // new MAC, which is why a call after saving changes the fingerprint.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress(mac);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    @Test
    public void keepsAndRestoresAFacadeLoginOnThisDeviceOnly() {
        FacadeSessionManager store = FacadeSessionManager.getInstance();
        assertTrue(store.saveFacade("facade_app", "http://erp.example/erp"));
        // The arguments are the facade key, the account, the password and a local code. The
        // password contains +, / and =, characters that URL or Base64 handling would alter, so
        // reading it back unchanged proves it is stored exactly.
        assertTrue(store.saveToken("facade_app", "1001", "p@ss+w/rd=", "1234"));
        // The stored token must be uppercase hex and must not contain the plain password, which
        // shows the encrypted form is what is kept.
        assertTrue(store.getFacade("facade_app").getToken().matches("[0-9A-F]+"));
        assertFalse(store.getFacade("facade_app").getToken().contains("p@ss"));

        // reload drops the in-memory copies, so the checks below read the login back from the
        // database.
        store.reload();
        Pair<String, String> login = store.getFacade("facade_app").handleToken();
        assertEquals("1001", login.first);
        assertEquals("p@ss+w/rd=", login.second);
        // The local code is kept in its formatCode form, so it is compared with formatCode of the
        // same input and not with "1234".
        assertEquals(store.getFacade("facade_app").formatCode("1234"), store.getFacade("facade_app").getLocalPwd());
        assertEquals("http://erp.example/erp", store.getFacade("facade_app").getUrl());

        // Another device (another Wi-Fi MAC, so another fingerprint) cannot read the stored login.
        setMac("00:11:22:33:44:55");
        // With a different fingerprint, handleToken answers null instead of a wrongly decrypted
        // login.
        assertNull(store.getFacade("facade_app").handleToken());
    }

    @Test
    public void keepsTheSessionsUpdateTimeWhole() {
        long before = System.currentTimeMillis();
        FacadeSessionManager store = FacadeSessionManager.getInstance();
        assertTrue(store.saveFacade("facade_app", "http://erp.example/erp"));
        HashMap<String, Object> login = new HashMap<>();
        login.put("USERGUID", "U-1001");
        store.updateSession("facade_app", login);
        // The session row is keyed by the facade's md5, so the DAO is queried with that key rather
        // than the facade name.
        String md5 = store.getFacade("facade_app").getMd5();
        assertTrue(DBInterface.instance().openReadableDb().getSessionDao().load(md5).getUpdated() >= before);
    }

    @Test
    public void keepsTheFacadesOfADatabaseFromSchemaVersion5() {
        // A database left by an older app (schema 5: Facades has no ATTRIBUTES column yet).
        String guid = CompanySession.getInstance().getSessionGuid();
        // The test relies on this being the file updateDBConn opens for the current company
        // session, with "default" when there is no session guid.
        String name = String.format("facade_session_%s.db", TextUtils.isEmpty(guid) ? "default" : guid);
        // The open connection is closed first, so deleting the file takes effect and the next
        // updateDBConn opens the file rebuilt here.
        DBInterface.instance().close();
        app.deleteDatabase(name);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        // The table has every column the test reads but not ATTRIBUTES. URL and UPDATED are NOT
        // NULL, so the insert supplies both.
        old.execSQL("CREATE TABLE 'Facades' ('KEY' TEXT PRIMARY KEY ,'URL' TEXT NOT NULL,'DBNUMBRE' TEXT ,"
                + "'DBNAME' TEXT ,'TOKEN' TEXT ,'UPDATED' INTEGER  NOT NULL);");
        old.execSQL("INSERT INTO Facades VALUES ('facade_app', 'http://erp.example/erp', '01', 'ERP', '', 0);");
        // The version marks the file as schema 5, so updateDBConn sees it as an older database.
        // The row's URL and DBNUMBRE must still read back afterwards.
        old.setVersion(5);
        old.close();

        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager.getInstance().reload();
        assertEquals("http://erp.example/erp", FacadeSessionManager.getInstance().getFacade("facade_app").getUrl());
        assertEquals("01", FacadeSessionManager.getInstance().getFacade("facade_app").getDbNumber());
    }

    @Test
    public void removesTheSessionsOfAllButTheNamedFacades() {
        FacadeSessionManager store = FacadeSessionManager.getInstance();
        assertTrue(store.saveFacade("facade_app", "http://erp.example/erp"));
        assertTrue(store.saveFacade("app_server", "http://app.example/app"));
        HashMap<String, Object> login = new HashMap<>();
        login.put("USERGUID", "U-1001");
        // updateSession returns non-null once the session is stored for a facade that was saved
        // first.
        assertNotNull(store.updateSession("facade_app", login));
        assertNotNull(store.updateSession("app_server", login));

        // Only sessions of the named facades are kept. Checking both before and after reload shows
        // the deletion reached the database and not just memory.
        store.removeSessions("facade_app");
        assertNotNull(store.getSession("facade_app"));
        assertNull(store.getSession("app_server"));
        store.reload();
        assertNotNull(store.getSession("facade_app"));
        assertNull(store.getSession("app_server"));
    }
}
