/*
 * Reads the response body into a Jackson JsonNode tree instead of binding it to a class, and wraps
 * the tree in a ResponseProtocol.
 */
package com.welritor.android.network.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.nio.charset.Charset;

import okhttp3.ResponseBody;

public class JSONNodeParser implements IParser {
    @Override
    public ResponseProtocol<JsonNode> parser(ResponseBody response) throws ParserException {
        byte[] bytes;
        try {
            bytes = response.bytes();
        } catch (Exception e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
        ResponseProtocol<JsonNode> ret = new ResponseProtocol<>();
        JsonNode t;
        try {
            t = JacksonMapper.getInstance().readTree(bytes);
        } catch (Exception e) {
            throw new ParserException(new String(bytes, Charset.forName("UTF-8")), e.getMessage());
        }
        ret.setResponse(t);
        return ret;
    }

    @Override
    public String toString() {
        return "JSONNodeParser";
    }
}
