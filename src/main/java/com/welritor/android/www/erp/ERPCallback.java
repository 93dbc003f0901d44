/*
 * Turns a raw HTTP response into an ERPResponse for the okgo callback. The headers are checked for
 * an error first, and only a response with no header error has its body decoded by ERPConvert,
 * using the protocol's zip flag.
 */
package com.welritor.android.www.erp;

import com.lzy.okgo.callback.AbsCallback;

import com.welritor.android.network.parser.ParserException;

import okhttp3.Response;

public abstract class ERPCallback<T> extends AbsCallback<ERPResponse<T>> {
    private final ERPProtocol protocol;

    public ERPCallback(ERPProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public ERPResponse<T> convertResponse(Response response) throws ParserException {
        // Only the headers are read here. When hasError is true the body is left unread and the
        // error is wrapped instead of thrown.
        ERPException exception=new ERPException(response);
        if (exception.hasError()){
            return ERPResponse.createError(exception);
        }
        T data=new ERPConvert<T>(protocol.isZip()).convertResponse(response);
        return new ERPResponse<T>(data);
    }
}
