/*
 * Chooses between query-string parameters, OkGo form params, or a raw request body.
 */
package com.welritor.android.http.webapi;

public enum ParamsMethod {
    URLPARAMS, PARAMS, BODY
}
