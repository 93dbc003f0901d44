/*
 * Starts an ErpServer before each test and points the JVM's HTTP traffic at it as a proxy, so
 * requests to the example hosts in ERP_URL and APP_URL are answered by it. Each test sends one
 * request through the XConnectionManager singleton with a delegate that writes into a Reply. It
 * then pumps the Robolectric main looper in Reply.await until an answer arrives. The tests check
 * three things: ERP and X errors come back as exceptions carrying the server's message, delegates
 * run on the main thread, and an auth request with a rejected token calls unAuth instead of run.
 */
package com.welritor.android.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.android.www.x.XAuthDelegate;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import erpserver.ErpServer;

/**
 * The ERP (RCP binary) and X (form + JSON) requests of XConnectionManager against the stand-in
 * server, reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XConnectionManagerTest {
    /**
     * Requests to these hosts go through the proxy that setUp installs, so the local server
     * answers them.
     */
    private static final String ERP_URL = "http://erp.example/erp/Request.axd";
    private static final String APP_URL = "http://im.host.example/app/";

    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so records written by one test's requests do not carry into
        // the next; tearDown stops it.
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a delegate was called with, and on which thread. */
    static class Reply<T> {
        T result;
        Exception error;
        boolean done;
        boolean onMainThread;
        /**
         * Set only by the XAuthDelegate in the unAuth test; await stops on it as well as on done.
         */
        boolean unAuth;

        void set(T result, Exception error) {
            this.result = result;
            this.error = error;
            // Recorded while the delegate runs, because the tests assert that replies are handed
            // back on the main looper.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.done = true;
        }

        Reply<T> await() throws InterruptedException {
            // Up to 1000 rounds of 10 ms, about ten seconds. Each round runs the tasks posted to
            // the main looper, which Robolectric does not run on its own, so a delegate call
            // posted there only happens here.
            for (int i = 0; i < 1000 && !done && !unAuth; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Fails the test when neither run nor unAuth was called within the time limit.
            assertTrue("no reply", done || unAuth);
            return this;
        }
    }

    /**
     * Sends an ERP request under a fresh class GUID and blocks until its delegate answers; T is
     * whatever type the caller expects the response as.
     */
    private static <T> Reply<T> sendErp(ERPProtocol protocol) throws InterruptedException {
        final Reply<T> reply = new Reply<>();
        XConnectionManager.getInstance().sendRequest(XConnectionManager.getInstance().generateClassGuid(), protocol,
                new ERPDelegate<T>() {
                    @Override
                    public void run(T response, Exception error) {
                        reply.set(response, error);
                    }
                });
        return reply.await();
    }

    @Test
    public void erpErrorReplyReachesDelegateWithItsMessage() throws Exception {
        HashMap<String, Object> args = new HashMap<>();
        args.put("dbNumber", "DB01");
        args.put("userCode", "1001");
        args.put("pwd", "wrong");
        // A wrong password for user 1001 of DB01: the server answers with an error reply, whose
        // text reaches the delegate as the exception's message.
        Reply<Object> reply = sendErp(new ERPProtocol(ERP_URL, "login", "login", args));
        assertNotNull(reply.error);
        assertTrue(reply.onMainThread);
        assertEquals("用户名或密码错误", reply.error.getMessage());
    }

    private static Reply<JsonNode> sendX(XProtocol protocol) throws InterruptedException {
        final Reply<JsonNode> reply = new Reply<>();
        XConnectionManager.getInstance().sendXRequest(protocol, new XDelegate() {
            @Override
            public void run(JsonNode data, Exception e) {
                reply.set(data, e);
            }
        });
        return reply.await();
    }

    @Test
    public void xFormRequestReadsJsonAndItsErrorField() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("ORGGUID", "A1001");
        args.put("PHONENUMBER", "13800000001");
        args.put("PASSWORD", "123456");
        // A correct phone number and password for organisation A1001: the JSON reply contains the
        // token the server stored for that app user.
        Reply<JsonNode> ok = sendX(new XProtocol(APP_URL, "UnHandle", "getInfoFromLogin", args));
        assertNull(ok.error);
        assertTrue(ok.onMainThread);
        // Reads the server's records under the store's lock, the same lock every test takes before
        // touching them.
        synchronized (server.store()) {
            String token = server.store().appUser("A1001", "13800000001").token;
            assertNotNull(token);
            assertTrue(ok.result.toString().contains(token));
        }

        // The same call with a wrong password: the error arrives twice, as the exception passed to
        // run and as the ERROR field of the JSON that still comes with it.
        args.put("PASSWORD", "654321");
        Reply<JsonNode> failed = sendX(new XProtocol(APP_URL, "UnHandle", "getInfoFromLogin", args));
        assertEquals("手机号码或密码错误", failed.error.getMessage());
        assertEquals("手机号码或密码错误", failed.result.get("ERROR").asText());
    }

    @Test
    public void xAuthRequestWithLostLoginCallsUnAuth() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("DEVICEID", "E848FB09F087BD87A4B72E5394C14A77");
        final Reply<JsonNode> reply = new Reply<>();
        // withToken("expired") attaches a token the server rejects; the manager then calls unAuth
        // and not run, so await ends on the unAuth flag with done still false.
        XConnectionManager.getInstance().sendAuthRequest(XConnectionManager.getInstance().generateClassGuid(),
                new XProtocol(APP_URL, "handle", "checkDeviceFactory", args).withToken("expired"),
                new XAuthDelegate() {
                    @Override
                    public void unAuth() {
                        reply.unAuth = true;
                    }

                    @Override
                    public void run(JsonNode data, Exception e) {
                        reply.set(data, e);
                    }
                });
        reply.await();
        assertTrue(reply.unAuth);
        assertTrue(!reply.done);
    }
}
