/*
 * Gson type token for a plain String, holding the ServerLogListener that parses the log upload
 * response.
 */
package com.welritor.erp.library.service;

import com.google.gson.reflect.TypeToken;

class ResponseStringType extends TypeToken<String> {

    final ServerLogListener listener;

    ResponseStringType(ServerLogListener listener) {
        this.listener = listener;
    }
}
