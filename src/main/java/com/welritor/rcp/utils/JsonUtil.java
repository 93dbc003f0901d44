/*
 * Serializes objects to JSON and parses JSON into the type carried by a Gson TypeToken, creating a
 * fresh Gson instance on each call.
 */
package com.welritor.rcp.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {

    public static String toJson(Object data){
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public static <T> T fromJson(String content, TypeToken<T> tType){
        T reqT=null;
        if(tType!=null) {
            Gson gson = new Gson();

            if(TextUtils.isEmpty(content)) {
                // Null content becomes an empty string, for which Gson returns null instead of an
                // object.
                content = "";
            }
            reqT=gson.fromJson(content,tType.getType());
        } else {
            // A missing type token fails here at once, before Gson is called.
            throw new NullPointerException("json type is null");
        }

        return reqT;
    }

}
