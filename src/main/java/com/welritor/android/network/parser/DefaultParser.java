/*
 * Reads the whole response body into memory and hands it back as text, always decoded as UTF-8.
 */
package com.welritor.android.network.parser;

import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

/**
 * Returns the body as UTF-8 text.
 */
public class DefaultParser implements IParser {

    @Override
    public ResponseProtocol<String> parser(ResponseBody response) throws ParserException {
        ResponseProtocol<String> ret = new ResponseProtocol<>();
        try {
            // bytes() reads the body to its end. A read failure becomes a ParserException carrying
            // the response's description and the cause's message.
            ret.setResponse(new String(response.bytes(), Charset.forName("UTF-8")));
        } catch (IOException e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
        return ret;
    }

    @Override
    public String toString() {
        return "DefaultParser";
    }
}
