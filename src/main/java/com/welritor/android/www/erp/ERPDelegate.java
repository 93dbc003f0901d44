/*
 * Single-method callback that receives a response value and an exception for one request.
 */
package com.welritor.android.www.erp;

public interface ERPDelegate<T> {
    void run(T response, Exception error);
}
