/*
 * Reads the whole response body, then raises a server error flagged in the headers with the body
 * text as its cause. Otherwise it parses the bytes into a Jackson tree. Read and parse failures
 * become ParserException, carrying whatever body text is available.
 */
package com.welritor.android.www.x;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.www.okgo.convert.Converter;

import java.nio.charset.Charset;

import okhttp3.Response;

public class JsonNodeConvert implements Converter<JsonNode> {

    @Override
    public JsonNode convertSuccess(Response response) throws Exception {
        // The bytes are read before the error check so the error can carry the body text; a read
        // failure leaves no bytes and yields an empty log.
        byte[] responseBytes = null;
        try {
            responseBytes = response.body().bytes();
        } catch (Exception e) {
            throw new ParserException(createResponseLog(null), e.getMessage());
        }
        XException exception = new XException(response);
        if (exception.hasError()) {
            exception.setResponseLog(createResponseLog(responseBytes));
            throw exception.throwException();
        }
        try {
            return JacksonMapper.getInstance().readTree(responseBytes);
        } catch (Exception e) {
            throw new ParserException(createResponseLog(responseBytes), e.getMessage());
        }
    }

    protected String createResponseLog(byte[] bytes) {
        // Null gives an empty string, which is the case when the body could not be read.
        return bytes == null ? "" : new String(bytes, Charset.forName("UTF-8"));
    }
}
