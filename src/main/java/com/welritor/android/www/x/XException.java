/*
 * Reads a server error signalled in a response's Content-Type header, which must contain error=1;
 * and a Base64 ERRORINFO= segment holding a UTF-8 message. A message equal to UNLOGIN gives code 0
 * and any other decoded message gives code 100. Without the flag the code is -1, which hasError
 * treats as no error. Callers build one from a response, check hasError, optionally attach the
 * body through setResponseLog, then throw the Exception returned by throwException.
 */
package com.welritor.android.www.x;

import android.text.TextUtils;

import com.welritor.android.helper.Base64Helper;
import com.welritor.android.www.okgo.model.Response;

import java.nio.charset.Charset;

import okhttp3.Headers;

public final class XException {

    public static final int ERROR_CODE_NONE = -1;
    public static final int ERROR_CODE_UNAUTH = 0;
    public static final int ERROR_CODE_SERVER = 100;
    public static final String AUTH_TIMEOUT_FIELD = "UNLOGIN";


    private final int errorCode;
    private final String errorMessage;
    private final transient Response<?> response;
    private String responseLog;


    public XException(Response<?> response) {
        this.response = response;
        Headers headers = response.headers();
        if (headers != null && headers.size() > 0) {
            String contentType = headers.get("Content-Type");
            // A flag at the very start of the header is not counted here, because the index must
            // be above 0; the okhttp constructor below also accepts index 0.
            if (indexOfErrorFlag(contentType) > 0) {
                errorMessage = decodeErrorInfo(contentType);
                errorCode = TextUtils.equals(AUTH_TIMEOUT_FIELD, errorMessage) ? ERROR_CODE_UNAUTH : ERROR_CODE_SERVER;
            } else {
                errorCode = ERROR_CODE_NONE;
                errorMessage = null;
            }
        } else {
            // Without headers the response code and message are used instead, so hasError returns
            // true, e.g. code 200 differs from -1.
            errorCode = response.code();
            errorMessage = response.message();
        }
    }

    public XException(okhttp3.Response response) {
        this.response = null;
        Headers headers = response.headers();
        if (headers != null && headers.size() > 0) {
            String contentType = headers.get("Content-Type");
            if (indexOfErrorFlag(contentType) >= 0) {
                errorMessage = decodeErrorInfo(contentType);
                errorCode = TextUtils.equals(AUTH_TIMEOUT_FIELD, errorMessage) ? ERROR_CODE_UNAUTH : ERROR_CODE_SERVER;
            } else {
                errorCode = ERROR_CODE_NONE;
                errorMessage = null;
            }
        } else {
            errorCode = response.code();
            errorMessage = response.message();
        }
    }

    private int indexOfErrorFlag(String contentType) {
        return !TextUtils.isEmpty(contentType) ? contentType.indexOf("error=1;") : -1;
    }

    /**
     * Splits on ';' and decodes the first segment that starts exactly with ERRORINFO=, so a
     * segment with a leading space does not match. Returns an empty string if no segment matches,
     * or a fixed prefix plus the failure message if decoding throws.
     */
    private String decodeErrorInfo(String contentType) {
        try {
            String[] split = contentType.split(";");
            for (String e : split) {
                if (e != null && e.startsWith("ERRORINFO=")) {
                    byte[] bytes = Base64Helper.decrypt(e.replace("ERRORINFO=", ""));
                    return new String(bytes, Charset.forName("UTF-8"));
                }
            }
        } catch (Exception e) {
            return "解析错误信息异常:" + e.getMessage();
        }

        return "";
    }

    /**
     * A null exception maps to an empty message and never counts as a timeout; the check works on
     * thrown errors because throwException uses the decoded message as the exception message.
     */
    public static boolean isAuthTimeoutError(Exception e) {
        return isAuthTimeoutError(e == null ? "" : e.getMessage());
    }

    public static boolean isAuthTimeoutError(String message) {
        return TextUtils.equals(AUTH_TIMEOUT_FIELD, message);
    }

    /**
     * Copies the message and the original's cause rather than wrapping the throwable itself, so
     * the original's stack trace is not kept.
     */
    public static Exception toException(Throwable error) {
        return new Exception(error.getMessage(), error.getCause());
    }


    public int code() {
        return errorCode;
    }

    public String getResponseLog() {
        return responseLog;
    }

    public boolean hasError() {
        return errorCode != ERROR_CODE_NONE;
    }

    public String message() {
        return errorMessage;
    }

    public Response<?> response() {
        return response;
    }

    public void setResponseLog(String responseLog) {
        this.responseLog = responseLog;
    }

    /**
     * Returns rather than throws, so callers write throw x.throwException(); the cause holds the
     * response log, or a fixed text when none was set.
     */
    public Exception throwException() {
        return new Exception(errorMessage, new Throwable(responseLog == null ? "Null Reposne Log" : responseLog));
    }
}
