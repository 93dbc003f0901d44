/*
 * Sends facade requests through RequestSingleton's queue to an ErpServer, which is started through
 * useAsHttpProxy before each test and stopped after it. The test checks that the server's errors
 * reach the listener on the main thread. send builds a FacadeRequest from a handler, a query,
 * arguments and an auth token, queues it, and blocks on an Outcome until the reply is recorded.
 */
package com.welritor.rcp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.welritor.rcp.http.request.FacadeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;

/**
 * The request queue: the stand-in server's errors to RCP facade requests handed to the listener
 * on the main thread (replies that succeed: the inventory screens' tests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestSingletonTest {
    private static final String ERP_URL = "http://erp.example/erp/Request.axd";

    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records the one reply and whether it arrived on the main looper. The test thread reads these
     * fields only after await returns.
     */
    static class Outcome<T> extends Listener<T> {
        T result;
        NetroidError error;
        boolean done;
        boolean onMainThread;

        @Override
        public void onSuccess(T response) {
            result = response;
            finish();
        }

        @Override
        public void onError(NetroidError error) {
            this.error = error;
            finish();
        }

        private void finish() {
            // Taken inside the callback, so it reflects the thread the queue delivered the reply
            // on.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            // Polls up to 1000 times, 10 ms apart, so for about ten seconds. Each round idles the
            // main looper, because replies posted there are only delivered when it runs.
            for (int i = 0; i < 1000 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // If no reply arrives within the limit, the test fails here instead of reading null
            // fields.
            assertTrue("no reply", done);
            return this;
        }
    }

    /**
     * token is what getAuthToken returns for this request. The login call passes null.
     */
    private static <T> Outcome<T> send(String handler, String query, Object args, final String token) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        IRequestToken requestToken = new IRequestToken() {
            @Override
            public String getAuthToken() {
                return token;
            }
        };
        RequestSingleton.getInstance(RuntimeEnvironment.getApplication())
                .addToRequestQueue(new FacadeRequest<T>(ERP_URL, new HttpRequestParams(handler, query, args), requestToken, outcome));
        return outcome.await();
    }

    /**
     * The database number and user code are fixed; only the password varies between calls.
     */
    private static HashMap<String, Object> login(String pwd) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("dbNumber", "DB01");
        args.put("userCode", "1001");
        args.put("pwd", pwd);
        return args;
    }

    @Test
    public void serverErrorsReachTheListener() throws Exception {
        Outcome<Object> wrongPassword = send("login", "login", login("0"), null);
        assertTrue(wrongPassword.onMainThread);
        // The server refuses the password "0". That arrives as a FacadeError carrying the server's
        // text, and isRequestTimeout stays false for a plain refusal.
        assertTrue(wrongPassword.error instanceof FacadeError);
        assertEquals("用户名或密码错误", wrongPassword.error.getMessage());
        assertFalse(wrongPassword.error.isRequestTimeout);

        // an unknown session is answered UNLOGIN: the error marks the login as expired
        Outcome<Object> expired = send("CloudInventoryFacade", "GetInventoryProfile", new HashMap<String, Object>(), "expired");
        assertTrue(expired.error.isRequestTimeout);
    }
}
