/*
 * Reads the whole body into bytes, checks the response for a server error through XException, and
 * otherwise parses the bytes as JSON with Jackson into a ResponseResult. Each failure is thrown: a
 * ParserException when reading or parsing fails, or the exception XException builds, with the body
 * text attached as its response log.
 */
package com.welritor.android.www.erpapi;

import com.lzy.okgo.convert.Converter;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.www.x.XException;

import java.nio.charset.Charset;

import okhttp3.Response;

public class ERPApiConvert implements Converter<ResponseResult> {
    @Override
    public ResponseResult convertResponse(Response response) throws Exception {
        byte[] rawData;
        try {
            rawData = response.body().bytes();
        } catch (Exception e) {
            throw new ParserException(createResponseLog(null), e.getMessage());
        }
        XException exception = new XException(response);
        if (exception.hasError()) {
            exception.setResponseLog(createResponseLog(rawData));
            throw (exception.throwException());
        }
        JsonNode jsonNode;
        try {
            jsonNode = JacksonMapper.getInstance().readTree(rawData);
        } catch (Exception e) {
            throw new ParserException(createResponseLog(rawData), e.getMessage());
        }
        return new ResponseResult(jsonNode);
    }

    protected String createResponseLog(byte[] rawData) {
        // Decodes the bytes as UTF-8. Null gives empty text, which is the case when the body could
        // not be read.
        return rawData == null ? "" : new String(rawData, Charset.forName("UTF-8"));
    }
}
