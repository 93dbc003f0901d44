package com.welritor.android.network.parser;

import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads an RCP binary body (gzip-compressed when the response says so) into T.
 */
public class FacadeParser<T> implements IParser {

    /**
     * False reads the stream without gzip decoding.
     */
    private boolean isZip = false;

    public void setIsZip(boolean isZip) {
        this.isZip = isZip;
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody response) throws ParserException {
        Object result;
        try {
            // Reads straight from the body's stream instead of buffering the whole body first.
            result = NetAccesser.ReadResponseStrem(response.byteStream(), 0, isZip);
        } catch (IOException e) {
            throw new ParserException(response.toString(), e.getMessage());
        }
        // The reader hands back a failure as the result object.
        if (result instanceof Exception) {
            // The returned failure is rethrown here, so callers only ever get a result of the
            // parsed kind.
            throw new ParserException(result.toString(), ((Exception) result).getMessage());
        }
        ResponseProtocol<T> ret = new ResponseProtocol<>();
        ret.setResponse((T) result);
        return ret;
    }

    @Override
    public String toString() {
        return "FacadeParser{isZip=" + isZip + '}';
    }
}
