/*
 * Checks that a facade request still succeeds after ErpServer has expired every session. For that,
 * the login stored for facade_app (user 1001, password 1 on account set DB01) has to sign in
 * again, and the request then has to be replayed. Success is read from two places: the server now
 * holds an inventory device for TEST-DEVICE-2 whose code equals the one the delegate received, and
 * a token is still kept for facade_app.
 */
package com.welritor.erp.library.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;
import erpserver.Store;

/**
 * A facade request whose ERP session is gone: the stored login signs in again once and the request
 * is replayed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolSenderTest {

    @Test
    public void unloginReplyLogsInAgainAndReplays() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            DBInterface.instance().updateDBConn(app);
            FacadeSessionManager store = FacadeSessionManager.getInstance();
            store.reload();
            store.saveFacade("facade_app", "http://erp.example/erp");
            store.updateDbInfo("facade_app", "DB01", "演示账套");
            // These are the same user and password, 1001 and 1, that OperatorLogin passes to
            // loginWithCredentials. The sign-in again has only this saved login to use.
            store.saveToken("facade_app", "1001", "1", "");
            // Sessions expire after the login is saved, so the first reply to the request is the
            // not-logged-in one that starts the sign-in again.
            server.expireSessions();

            HashMap<String, Object> args = new HashMap<>();
            args.put("DEVICEID", "TEST-DEVICE-2");
            // reply[1] stays null until the delegate runs, then holds "" on success or the
            // Exception.
            final Object[] reply = new Object[2];
            ProtocolSender.send(app, FacadeProtocol2.createDefault("CloudInventoryFacade", "RegistInventoryDevice", args),
                    new ERPDelegate<String>() {
                        @Override
                        public void run(String code, Exception error) {
                            reply[0] = code;
                            reply[1] = error == null ? "" : error;
                        }
                    });
            // Polls for up to about five seconds (500 × 10 ms), idling the main looper so the
            // posted reply can run.
            for (int i = 0; i < 500 && reply[1] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("", reply[1]);
            synchronized (server.store()) {
                // Read under the store's lock. The code the client received must equal the code
                // the server gave the device.
                Store.InventoryDevice device = server.store().inventoryDevice("TEST-DEVICE-2");
                assertNotNull(device);
                assertEquals(device.code, reply[0]);
            }
            // A token for facade_app after the replay shows the new login was kept.
            assertNotNull(store.getToken("facade_app"));
        } finally {
            server.stop();
        }
    }
}
