/*
 * Same flow as the class-based Jackson parser, but the target is given by a TypeReference, which
 * keeps generic arguments such as a List's element type. The body is read into bytes and mapped
 * with the shared JacksonMapper, and the result is wrapped in a ResponseProtocol. A read error
 * reports the response's toString. A mapping error reports the body as UTF-8 text.
 */
package com.welritor.android.network.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

public class JSONTParser<T> implements IParser {

    private final TypeReference<T> typeReference;

    public JSONTParser(TypeReference<T> typeReference) {
        if (typeReference == null) {
            throw new NullPointerException("序列化类型不能为空");
        }
        this.typeReference = typeReference;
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
            // The TypeReference overload of readValue resolves the full generic type instead of
            // only the erased class.
            t = JacksonMapper.getInstance().readValue(bytes, typeReference);
        } catch (IOException e) {
            throw new ParserException(new String(bytes, Charset.forName("UTF-8")), e.getMessage());
        }
        ret.setResponse(t);
        return ret;
    }

    @Override
    public String toString() {
        return "JSONTParser{" +
                "jsonType='" + (this.typeReference == null ? "" : typeReference.toString()) + '\'' +
                '}';
    }
}
