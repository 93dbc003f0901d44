/*
 * Receives the outcome of a login for one facade key: success, rejected credentials, or any other
 * error.
 */
package com.welritor.erp.library.auth;

public interface LoginListener {

    void onSuccess(String facadeKey);

    void onLoginFailed(String facadeKey, String errorMessage);

    void onError(String facadeKey, String errorMessage);

}
