/*
 * Works like JsonNodeConvert, but checks the response for a server-reported error before parsing
 * it as JSON. After reading the body bytes, it builds an XException from the response. If that
 * reports an error, the body text is attached as its log and the result of throwException is
 * thrown, which reaches the request's onError. Otherwise the bytes are parsed into a JsonNode.
 */
package com.welritor.android.http.convert;

import com.fasterxml.jackson.databind.JsonNode;
import com.lzy.okgo.convert.Converter;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.www.x.XException;

import java.nio.charset.Charset;

import okhttp3.Response;

public class XJsonNodeConvert implements Converter<JsonNode> {

    @Override
    public JsonNode convertResponse(Response response) throws Exception {
        byte[] responseBody = null;
        //读取服务器返回的结果
        try {
            responseBody = response.body().bytes();
        } catch (Exception e) {
            throw new ParserException(createResponseLog(null), e.getMessage());
        }
        XException xException = new XException(response);
        if (xException.hasError()) {
            // The body is attached here because the response body has already been consumed into
            // responseBody and cannot be read again.
            xException.setResponseLog(createResponseLog(responseBody));
            throw xException.throwException();
        }
        try {
            JacksonMapper mapper = JacksonMapper.getInstance();
            return mapper.readTree(responseBody);
        } catch (Exception e) {
            throw new ParserException(createResponseLog(responseBody), e.getMessage());
        }
    }

    protected String createResponseLog(byte[] body) {
        // A null body gives an empty log string. Any other body is decoded as UTF-8.
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }

}
