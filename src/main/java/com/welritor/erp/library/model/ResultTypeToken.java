package com.welritor.erp.library.model;

import com.google.gson.reflect.TypeToken;

/**
 * Reads the result as Gson's plain JSON values (maps, lists, strings, numbers, booleans).
 */
class ResultTypeToken extends TypeToken<Object> {
    final PostResult result;

    ResultTypeToken(PostResult result) {
        super();
        this.result = result;
    }
}
