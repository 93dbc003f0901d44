/*
 * Sends a form request through RxConnectManager, with a 60-second cache time, to an ErpServer set
 * as the JVM's HTTP proxy. It checks that the reply still comes from the server. The delegate is
 * handed an Observable and subscribes to it, storing the emitted pair of result and error messages
 * in a one-slot array. The test polls that array while pumping the main looper, then checks that
 * the error is empty and the response is "1".
 */
package com.welritor.android.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.protocol.ResponseProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;
import rx.Observable;
import rx.functions.Action1;

/** A form connect against the stand-in app server, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RMRxConnectTest {

    @Test
    public void aConnectWithACacheTimeStillReachesTheServer() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            HashMap<String, Object> args = new HashMap<>();
            args.put("ORGGUID", "A1001");
            // A one-element array lets the anonymous subscriber hand the pair back, since it can
            // only capture effectively final locals.
            final Pair[] reply = new Pair[1];
            RMRxConnect connect = new RMRxConnect.Builder(RMRxConnectTest.class)
                    .withProtocol(new FacadeProtocol("http://im.host.example/app/", "UnHandle", "CheckOrgGuid", args))
                    .withParser(new DefaultParser()).withCacheSecond(60)
                    .withDelegate(new RxAckDelegate() {
                        @Override
                        public void onResult(Observable<Pair<Message, Message>> result) {
                            result.subscribe(new Action1<Pair<Message, Message>>() {
                                @Override
                                public void call(Pair<Message, Message> pair) {
                                    reply[0] = pair;
                                }
                            });
                        }
                    }).build();
            RxConnectManager.getInstance().request(RuntimeEnvironment.getApplication(), connect);
            // Up to 500 rounds of idling the main looper and sleeping 10 ms. reply[0] is read
            // afterwards without a null check, so a timeout shows up as a NullPointerException.
            for (int i = 0; i < 500 && reply[0] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            Message error = (Message) reply[0].second;
            assertNull(error == null ? null : error.msg);
            assertEquals("1", ((ResponseProtocol) ((Message) reply[0].first).protocol).getResponse());
        } finally {
            // The finally block stops the server even when an assertion fails, so it never
            // outlives the test.
            server.stop();
        }
    }
}
