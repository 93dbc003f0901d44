/*
 * A Gson type token that captures HashMap<String, Object>, so a login response parses into a
 * generic map.
 */
package com.welritor.erp.library.facade2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    final ResponseListener outer;

    HashMapTypeToken(ResponseListener responseListener) {
        super();
        this.outer = responseListener;
    }
}
