package com.welritor.android.network.parser;

import com.welritor.android.network.protocol.IProtocol;

import okhttp3.ResponseBody;

/**
 * Turns a response body into a protocol object holding the result.
 */
public interface IParser {
    /**
     * Throws ParserException when the body cannot be read or parsed.
     */
    IProtocol parser(ResponseBody response) throws ParserException;
}
