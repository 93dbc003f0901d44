package com.welritor.android.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.protocol.ResponseProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import erpserver.ErpServer;

/** An RCP connect against the stand-in ERP facade, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RCPConnectTest {

    @Test
    public void aConnectWithACacheTimeStillReachesTheServer() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            final Message[] reply = new Message[2];
            RCPConnect connect = new RCPConnect.Builder(RCPConnectTest.class)
                    .withProtocol(new RCPProtocol("http://erp.example/erp/Request.axd", "login", "GetAccountInfo",
                            new HashMap<String, Object>()))
                    .withParser(new FacadeParser()).withCacheSecond(60)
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
            RCPDataSet accounts = (RCPDataSet) ((ResponseProtocol) reply[0].protocol).getResponse();
            assertEquals("ACCOUNTS", accounts.DataTables.get(1).TableName);
        } finally {
            server.stop();
        }
    }
}
