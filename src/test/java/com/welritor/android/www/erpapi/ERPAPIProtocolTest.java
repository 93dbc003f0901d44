/*
 * Posts cloud ERP API requests over OkHttp to an ErpServer set as the JVM's HTTP proxy, then
 * checks the JSON replies. A first Token call, sent without a secret, trades the app user's token
 * for an API token. That token is attached with withToken to a second call whose FILTER argument
 * holds '&' and '=' inside JSON. The server must accept the second call and answer with the
 * template's title.
 */
package com.welritor.android.www.erpapi;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import erpserver.ErpServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The body of a cloud ERP API request against the stand-in server, reached through the JVM proxy
 * setting: the server checks the signature and reads the arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class ERPAPIProtocolTest {
    private static final String API_URL = "http://erpapi.example/api";

    /**
     * Builds the URL and body from the protocol as the app would, sends them synchronously and
     * parses the reply body as JSON.
     */
    private static JsonNode post(ERPAPIProtocol protocol) throws Exception {
        Request request = new Request.Builder().url(protocol.createApiURL()).post(protocol.createRequestBody()).build();
        return JacksonMapper.getInstance().readTree(new OkHttpClient().newCall(request).execute().body().string());
    }

    @Test
    public void aJsonArgumentWithAmpersandAndEqualsIsReadAsSent() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            // The store is locked while it is changed, as the other tests do whenever they touch
            // it while the server runs.
            synchronized (server.store()) {
                server.store().appUser("A1001", "13800000001").token = "T-1";
            }
            HashMap<String, String> login = new HashMap<>();
            login.put("UserToken", "@@VC0x"); // the app token "T-1", Base64 behind "@@"
            login.put("UserERPCode", "1001");
            JsonNode token = post(new ERPAPIProtocol(API_URL, "ERP", "Token", login)
                    .setSecretType(ERPAPIProtocol.SecretType.NO_SECRET));
            // The whole reply serves as the assertion message, so a failure shows the server's
            // Code and text.
            assertEquals(token.toString(), "0", token.get("Code").asText());

            ERPAPIProtocol protocol = new ERPAPIProtocol(API_URL, "CloudBaseFacade", "GetBillTemplateConfig");
            protocol.addArg("BILLTEMPLATEGUID", "TPL-CGDD");
            // The ampersand and equals sign would split a form-encoded value if the body did not
            // escape them.
            protocol.addArg("FILTER", "{\"MEMO\":\"A&B=C\"}");
            // Data.Token from the first reply authorises the second call.
            JsonNode reply = post(protocol.withToken(token.get("Data").get("Token").asText()));
            assertEquals(reply.toString(), "0", reply.get("Code").asText());
            assertEquals("采购订单", reply.get("Data").get("TITLE").asText());
        } finally {
            server.stop();
        }
    }
}
