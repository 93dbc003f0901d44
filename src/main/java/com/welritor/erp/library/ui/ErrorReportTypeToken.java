/*
 * Gson type token that makes JsonUtil parse the report response as a String.
 */
package com.welritor.erp.library.ui;

import com.google.gson.reflect.TypeToken;

class ErrorReportTypeToken extends TypeToken<String> {

    final ErrorReportListener owner;

    ErrorReportTypeToken(ErrorReportListener owner) {
        this.owner = owner;
    }
}
