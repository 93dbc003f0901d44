/*
 * Entry point for the terminal facade. Every call uses the fixed name facade_terminal both to
 * resolve the server URL and to name the session. Each call is paired with a TerminalLoginBuilder,
 * so a timeout logs in again through the terminal login.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

public class TerminalFacade extends RequestSender {
    public static RetryFacadeRequest sendRequest(Context context, HttpRequestParams params, Listener listener) {
        return sendRequest(context, params, listener, null);
    }

    public static RetryFacadeRequest sendRequest(Context context, HttpRequestParams params, Listener listener,
            String cacheKey) {
        String name = terminalName();
        // Goes through the String cacheKey overload, so a null or empty key sends the request
        // without caching.
        return sendRequest(context, name, params, new TerminalLoginBuilder(context, name), listener, cacheKey);
    }

    private static String terminalName() {
        return "facade_terminal";
    }
}
