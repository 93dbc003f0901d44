/*
 * Builds an error description from an HTTP response's headers. When headers exist, an error is
 * flagged only if Content-Type contains the marker "error=1;". The marker's index becomes the code
 * and is passed with the header to NetAccesser.ReadError to get the message, and a message of
 * "UNLOGIN" marks an expired login. With no headers, the HTTP status code and message are used
 * instead, so hasError (code >= 0) reports true for any such response.
 */
package com.welritor.android.www.erp;

import android.text.TextUtils;

import com.welritor.android.network.core.NetAccesser;

import okhttp3.Headers;
import okhttp3.Response;

public final class ERPException extends Exception{
    private transient final okhttp3.Response response;
    private final boolean authTimeout;
    private final int code;
    private final String message;

    public ERPException(Response response) {
        // The super message is the status line, but getMessage is overridden to return the parsed
        // message. That message is null when the marker is absent.
        super("HTTP " + response.code() + " " + response.message());
        this.response=response;

        Headers headers=response.headers();
        String err;
        if (headers!=null && headers.size()>0){
            String contentType=headers.get("Content-Type");
            // For a Content-Type of "application/octet-stream;error=1;" the marker starts at index
            // 25, so code is 25 and hasError is true. Without the marker, indexOf gives -1.
            code=findErrorIndex(contentType);
            if (code>=0){
                err=readError(code,contentType);
                authTimeout=isAuthTimeoutError(err);
            }else{
                err=null;
                authTimeout=false;
            }
        }else{
            code=response.code();
            err=response.message();
            authTimeout=false;
        }
        this.message=err;
    }

    /**
     * 获取错误代码值
     *
     * @param contentType contentType
     * @return 错误码值，使用为 >= 0
     */
    private int findErrorIndex(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            return contentType.indexOf("error=1;");
        }
        return -1;
    }

    private String readError(int code, String contentType) {
        try {
            return NetAccesser.ReadError(code, contentType);
        } catch (Exception e) {
            // A read failure becomes the message text itself instead of propagating, so building
            // the exception does not abort here.
            return e.getMessage();
        }
    }

    public static boolean isAuthTimeoutError(String errMsg) {
        return TextUtils.equals("UNLOGIN", errMsg);
    }

    public int code(){
        return this.code;
    }

    @Override
    public String getMessage(){
        return this.message;
    }

    public boolean hasError(){
        return code>=0;
    }

    public boolean isAuthTimeoutError() {
        return this.authTimeout;
    }

    public String message(){
        return this.message;
    }

    public Response response(){
        return this.response;
    }
}
