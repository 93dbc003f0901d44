/*
 * Checks that an error text handed to ServerLogStarter reaches ErpServer as a WriteTerminalTrack
 * call carrying that text and the session's ORGGUID. The terminal server is registered through
 * AuthManager.init, and a terminal session with USERGUID and ORGGUID is stored under
 * facade_terminal. The test takes the service intent the starter issued and runs ServerLogService
 * on it by hand, because Robolectric does not start services itself. It then waits until the
 * server has recorded a crash.
 */
package com.welritor.erp.library.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.log.ServerLogStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;
import erpserver.Store;

/** An error log handed to the log service reaches the terminal server as a track. */
@RunWith(RobolectricTestRunner.class)
public class ServerLogServiceTest {

    @Test
    public void uploadsTheLog() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Context app = RuntimeEnvironment.getApplication();
            AuthManager.init(); // the terminal server, as the login guide registers it
            HashMap<String, Object> login = new HashMap<>(); // the terminal login's reply
            login.put("USERGUID", "U-1");
            login.put("ORGGUID", "ORG-1");
            // The ORG-1 stored here is expected back as the track's ORGGUID.
            FacadeSessionManager.getInstance().updateSession("facade_terminal", login);
            ServerLogStarter.startLogService(app, "盘点上传失败");
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Creates the service and delivers the intent with flags 0 and start id 1.
            Robolectric.buildService(ServerLogService.class, started).create().startCommand(0, 1);
            // Waits up to 300 × 20 ms, about six seconds, for the first recorded crash. If none
            // comes, get(0) below fails.
            for (int i = 0; i < 300 && server.store().crashes.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            synchronized (server.store()) {
                Store.Crash track = server.store().crashes.get(0);
                assertEquals("WriteTerminalTrack", track.queryType);
                assertEquals("盘点上传失败", track.args.get("PUBLICLOG"));
                assertEquals("ORG-1", track.args.get("ORGGUID"));
            }
        } finally {
            server.stop();
        }
    }
}
