/*
 * Gson type token describing Map<String, String>; PostResult passes itself in when it parses a
 * reply.
 */
package com.welritor.erp.library.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
    final PostResult result;

    MapTypeToken(PostResult result) {
        super();
        this.result = result;
    }
}
