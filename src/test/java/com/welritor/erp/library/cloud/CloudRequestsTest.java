/*
 * Drives one cloud ERP API request end to end against an ErpServer that acts as the HTTP proxy.
 * Setup gives the server's app user 13800000001 the token T-1 and saves the same address and token
 * on the client side. It then drops the cached app token and writes the ERPAPI config with its
 * facade URL and ERP user code. The request is built with CloudRequests.RequestBuilder, and its
 * delegate reply is polled on the main looper. The test then checks the decoded TITLE and that a
 * session token is kept for ERPAPI.
 */
package com.welritor.erp.library.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import erpserver.ErpServer;

/**
 * A cloud ERP API request: a token is fetched with the app token, then the request goes out with
 * its arguments in RMFORMAT and signed; the stand-in server checks the signature and decodes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestsTest {

    @Test
    public void requestIsSentEncodedAndSignedWithAFetchedToken() throws Exception {
        // Routing through the server as proxy is what lets the example hosts in the config reach
        // it. The stop in finally runs even when an assertion fails.
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            // The store is shared with the server's own threads, so it is changed only while
            // holding its lock.
            synchronized (server.store()) {
                server.store().appUser("A1001", "13800000001").token = "T-1";
            }
            // The database connection is set up before the session manager reloads. The facade and
            // token are saved after the reload, so the reload cannot replace them.
            DBInterface.instance().updateDBConn(app);
            FacadeSessionManager.getInstance().reload();
            FacadeSessionManager.getInstance().saveFacade("app_server", "http://im.host.example/app/");
            FacadeSessionManager.getInstance().saveToken("app_server", "13800000001", "T-1", "");
            // Dropping the cached app token forces a fresh fetch with the T-1 token just saved,
            // instead of one left over from earlier state.
            AppFacadeToken.getInstance().invalidate();
            CloudConfigCache.getInstance().updateConfig(app, JacksonMapper.getInstance().readTree(
                    "{\"ERPAPI\":{\"FACADEURL\":\"http://erpapi.example/api\",\"ERPUSERCODE\":\"1001\"}}"));

            Map<String, String> args = new HashMap<>();
            args.put("BILLTEMPLATEGUID", "TPL-CGDD");
            // reply[1] doubles as the done flag: it stays null until the delegate runs, then holds
            // "" on success or the Exception.
            final Object[] reply = new Object[2];
            boolean sent = new CloudRequests.RequestBuilder("ERPAPI").setHandlerName("CloudBaseFacade")
                    .setQueryType("GetBillTemplateConfig").setArgs(args).execute(1, new ERPDelegate<JsonNode>() {
                        @Override
                        public void run(JsonNode data, Exception error) {
                            reply[0] = data;
                            reply[1] = error == null ? "" : error;
                        }
                    });
            // execute only reports that the request went out; the result arrives later through the
            // delegate.
            assertTrue(sent);
            // Polls at most 500 times with 10 ms sleeps (about five seconds plus looper work) and
            // stops once reply[1] is set. Idling the main looper lets a reply posted to the main
            // thread run.
            for (int i = 0; i < 500 && reply[1] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("", reply[1]);
            // The TITLE comes from the bill template config the server holds for TPL-CGDD.
            assertEquals("采购订单", ((JsonNode) reply[0]).get("TITLE").asText());
            // The token is kept for the next request.
            assertNotNull(CloudConfigCache.getInstance().getSession("ERPAPI").getToken());
        } finally {
            server.stop();
        }
    }
}
