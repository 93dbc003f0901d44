/*
 * Carries either decoded data or an ERPException. The one-argument constructor leaves error null
 * and createError leaves data null, so a non-null error marks a failure.
 */
package com.welritor.android.www.erp;

public class ERPResponse<T> {
    public final T data;
    public final ERPException error;

    public ERPResponse(T data) {
        this.data = data;
        this.error=null;
    }

    public ERPResponse(T data, ERPException error) {
        this.data = data;
        this.error = error;
    }

    public static ERPResponse createError(ERPException error){
        return new ERPResponse(null, error);
    }

}
