package com.welritor.erp.library.model;

import com.google.gson.reflect.TypeToken;

/**
 * Raw TypeToken with no type argument, so this does not give Gson a concrete result type.
 */
class ResultTypeToken extends TypeToken {
    final PostResult result;

    ResultTypeToken(PostResult result) {
        super();
        this.result = result;
    }
}
