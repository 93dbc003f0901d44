package com.welritor.android.network.protocol;

/**
 * A request's url and parameters, and how its response reports an error: hasResponseError
 * returns a negative value when there is none.
 */
public interface IProtocol<P> {
    P getParams();

    String getUrl();

    int hasResponseError(String response);

    /**
     * Reads the error text out of the response, starting at startIndex.
     */
    String parserResponseError(int startIndex, String response);
}
