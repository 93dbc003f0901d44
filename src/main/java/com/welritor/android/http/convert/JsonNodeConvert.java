/*
 * Converts a raw OkHttp response into a Jackson JsonNode for OkGo, reading the whole body into
 * bytes before parsing. Both failure points are rethrown as ParserException, carrying a body log
 * and the cause's message.
 */
package com.welritor.android.http.convert;

import com.fasterxml.jackson.databind.JsonNode;
import com.lzy.okgo.convert.Converter;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.parser.ParserException;

import java.nio.charset.Charset;

import okhttp3.Response;

public class JsonNodeConvert implements Converter<JsonNode> {

    @Override
    public JsonNode convertResponse(Response response) throws ParserException {
        byte[] responseBody;
        //读取服务器返回的结果
        try {
            responseBody = response.body().bytes();
        } catch (Exception e) {
            // The body could not be read, so the log is empty.
            throw new ParserException(createResponseLog(null), e.getMessage());
        }
        try {
            JacksonMapper mapper = JacksonMapper.getInstance();
            return mapper.readTree(responseBody);
        } catch (Exception e) {
            // A parse failure keeps the body text as UTF-8 so the failing payload can be
            // inspected.
            throw new ParserException(createResponseLog(responseBody), e.getMessage());
        }
    }

    protected String createResponseLog(byte[] body) {
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }

}
