/*
 * Each test starts an ErpServer as the JVM's HTTP proxy before it runs and stops it afterwards. An
 * RCP request and a form request are sent through ConnectManager, both with a 60-second cache
 * time, to check that a real reply still arrives and is parsed. The Reply delegate stores whatever
 * the connect answers. Its send method pumps the main looper while polling, so work posted to the
 * main thread can run.
 */
package com.welritor.android.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.protocol.ResponseProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;

/** RCP and form connects against the stand-in servers, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RCPConnectTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // Requests to the example hosts in the URLs reach this server because it is set as the
        // proxy. tearDown stops it, so one test's server never answers the next test.
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aConnectWithACacheTimeStillReachesTheServer() throws Exception {
        Reply reply = new Reply();
        reply.send(new RCPConnect.Builder(RCPConnectTest.class)
                .withProtocol(new RCPProtocol("http://erp.example/erp/Request.axd", "login", "GetAccountInfo",
                        new HashMap<String, Object>()))
                .withParser(new FacadeParser()).withCacheSecond(60).withDelegate(reply).build());
        // FacadeParser yields an RCPDataSet here. The ACCOUNTS table is expected at index 1, so
        // the order of tables in the reply matters.
        RCPDataSet accounts = (RCPDataSet) ((ResponseProtocol) reply.result.protocol).getResponse();
        assertEquals("ACCOUNTS", accounts.DataTables.get(1).TableName);
    }

    @Test
    public void aFormConnectWithACacheTimeStillReachesTheServer() throws Exception {
        HashMap<String, Object> args = new HashMap<>();
        args.put("ORGGUID", "A1001");
        Reply reply = new Reply();
        reply.send(new RMConnect.Builder(RCPConnectTest.class)
                .withProtocol(new FacadeProtocol("http://im.host.example/app/", "UnHandle", "CheckOrgGuid", args))
                .withParser(new DefaultParser()).withCacheSecond(60).withDelegate(reply).build());
        // The form reply is compared as the string "1".
        assertEquals("1", ((ResponseProtocol) reply.result.protocol).getResponse());
    }

    /** Keeps the connect's answer; send waits for it and checks that no error came. */
    private static final class Reply extends Connect.AckDelegate {
        Message result;
        Message error;

        @Override
        public void onResult(Message result, Message error) {
            this.result = result;
            this.error = error;
        }

        /**
         * Polls up to 500 times, idling the main looper and sleeping 10 ms each round. If nothing
         * arrives, send returns without failing, and the caller's read of result then throws a
         * NullPointerException.
         */
        void send(Connect<Connect.AckDelegate> connect) throws InterruptedException {
            ConnectManager.getInstance().request(RuntimeEnvironment.getApplication(), connect);
            for (int i = 0; i < 500 && result == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Asserting on the message rather than the Message object makes a failure print the
            // server's error text.
            assertNull(error == null ? null : error.msg);
        }
    }
}
