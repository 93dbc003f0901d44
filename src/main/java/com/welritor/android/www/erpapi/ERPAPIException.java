/*
 * Records the status code and message of a response, plus an optional response log text, and turns
 * them into plain Exceptions; it is not itself a Throwable. It can be built from the package's own
 * Response model, which it keeps, or from an okhttp3 Response, of which only the code and message
 * are kept.
 */
package com.welritor.android.www.erpapi;

import com.welritor.android.www.okgo.model.Response;

public final class ERPAPIException {
    private transient final com.welritor.android.www.okgo.model.Response<?> response;
    private final int code;
    private final String message;
    private String responseLog;

    public ERPAPIException(com.welritor.android.www.okgo.model.Response<?> response) {
        this.response = response;
        code = response.code();
        message = response.message();
    }

    public ERPAPIException(okhttp3.Response response) {
        this.response = null;
        code = response.code();
        message = response.message();
    }

    public static Exception toException(Throwable throwable) {
        // Copies only the message and the cause; the given throwable itself and its stack trace
        // are not kept.
        Exception exception = new Exception(throwable.getMessage(), throwable.getCause());
        return exception;
    }

    /** HTTP status code. */
    public int code() {
        return code;
    }

    public String getResponseLog() {
        return responseLog;
    }

    /** HTTP status message. */
    public String message() {
        return message;
    }

    /** The full HTTP response. Null when built from an okhttp3 response or after serialization. */
    public com.welritor.android.www.okgo.model.Response<?> response() {
        return response;
    }

    public void setResponseLog(String responseLog) {
        this.responseLog = responseLog;
    }

    public Exception throwException() {
        // The log text travels as the cause's message, with a fixed placeholder text used when no
        // log was set.
        return new Exception(message, new Throwable(responseLog == null ? "Null Reposne Log" : responseLog));
    }
}
