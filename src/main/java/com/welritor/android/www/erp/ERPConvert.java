/*
 * Reads the response body stream through NetAccesser.ReadResponseStrem with the given zip flag and
 * casts the result to T unchecked. Any failure is rethrown as a ParserException that carries the
 * response text and the cause's message.
 */
package com.welritor.android.www.erp;

import com.lzy.okgo.convert.Converter;

import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.parser.ParserException;

import okhttp3.Response;

public class ERPConvert<T> implements Converter<T> {
    private final boolean zip;

    public ERPConvert(boolean zip) {
        this.zip = zip;
    }

    @Override
    public T convertResponse(Response response) throws ParserException {
        try {
            T data = (T) NetAccesser.ReadResponseStrem(response.body().byteStream(), 0, zip);
            return data;
        } catch (Exception e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
    }
}
