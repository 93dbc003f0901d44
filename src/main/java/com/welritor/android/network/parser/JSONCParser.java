/*
 * Turns an OkHttp response body into an instance of one fixed class using the shared
 * JacksonMapper, and wraps it in a ResponseProtocol. The whole body is read into bytes first. A
 * read failure is reported with the response's toString, and a mapping failure with the body
 * decoded as UTF-8 text, each together with the exception message.
 */
package com.welritor.android.network.parser;

import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

public class JSONCParser<T> implements IParser {

    private final Class<T> type;

    /**
     * A null class is rejected here so that parser always has a target type.
     */
    public JSONCParser(Class<T> type) {
        if (type == null) {
            throw new NullPointerException("序列化类型不能为空");
        }
        this.type = type;
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody response) throws ParserException {
        byte[] bytes;
        try {
            bytes = response.bytes();
        } catch (IOException e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
        ResponseProtocol<T> ret = new ResponseProtocol<>();
        T t;
        try {
            t = JacksonMapper.getInstance().readValue(bytes, type);
        } catch (IOException e) {
            throw new ParserException(new String(bytes, Charset.forName("UTF-8")), e.getMessage());
        }
        ret.setResponse(t);
        return ret;
    }

    @Override
    public String toString() {
        return "JSONCParser{" + "jsonType='" + (this.type == null ? "" : type.toString()) + '\'' + '}';
    }
}
