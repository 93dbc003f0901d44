/*
 * Holds a mutable result value of type T while implementing IProtocol. It carries no request data:
 * getParams, getUrl and parserResponseError return null, and hasResponseError returns 0.
 */
package com.welritor.android.network.protocol;

import java.util.Map;

public class ResponseProtocol<T> implements IProtocol {
    /**
     * Null until setResponse is called; toString prints null as an empty string.
     */
    private T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResponseProtocol{");
        sb.append("response='").append(response == null ? "" : response.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int hasResponseError(String response) {
        return 0;
    }

    @Override
    public String parserResponseError(int startIndex, String response) {
        return null;
    }
}
