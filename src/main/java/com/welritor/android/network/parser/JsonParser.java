/*
 * Parses the response body with Gson into the type held by a TypeToken and wraps the result in a
 * ResponseProtocol. Unlike the Jackson parsers, it reads the body as a String, and a new Gson is
 * created on each call.
 */
package com.welritor.android.network.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;

import okhttp3.ResponseBody;

public class JsonParser<T> implements IParser {

    private final TypeToken<T> typeToken;

    public JsonParser(TypeToken<T> typeToken) {
        if (typeToken == null) {
            throw new NullPointerException("序列化类型不能为空");
        }
        this.typeToken = typeToken;
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody response) throws ParserException {
        String s;
        try {
            s = response.string();
        } catch (IOException e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
        ResponseProtocol<T> ret = new ResponseProtocol<>();
        T t = null;
        // An empty body skips parsing, so the result holds a null response instead of raising an
        // error.
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            try {
                t = gson.fromJson(s, typeToken.getType());
            } catch (JsonSyntaxException e) {
                throw new ParserException(s, e.getMessage());
            }
        }
        ret.setResponse(t);
        return ret;
    }

    @Override
    public String toString() {
        return "JsonParser{" +
                "jsonType='" + (this.typeToken == null ? "" : typeToken.toString()) + '\'' +
                '}';
    }
}
