package com.welritor.android.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** A form connect against the stand-in app server, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RMConnectTest {

    @Test
    public void aConnectWithACacheTimeStillReachesTheServer() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            HashMap<String, Object> args = new HashMap<>();
            args.put("ORGGUID", "A1001");
            final Message[] reply = new Message[2];
            RMConnect connect = new RMConnect.Builder(RMConnectTest.class)
                    .withProtocol(new FacadeProtocol("http://im.host.example/app/", "UnHandle", "CheckOrgGuid", args))
                    .withParser(new DefaultParser()).withCacheSecond(60)
                    .withDelegate(new Connect.AckDelegate() {
                        @Override
                        public void onResult(Message result, Message error) {
                            reply[0] = result;
                            reply[1] = error;
                        }
                    }).build();
            ConnectManager.getInstance().request(RuntimeEnvironment.getApplication(), connect);
            for (int i = 0; i < 500 && reply[0] == null && reply[1] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertNull(reply[1] == null ? null : reply[1].msg);
            assertEquals("1", ((ResponseProtocol) reply[0].protocol).getResponse());
        } finally {
            server.stop();
        }
    }
}
