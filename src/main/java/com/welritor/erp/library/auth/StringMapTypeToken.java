/*
 * Gson type token describing a HashMap with String keys and String values.
 */
package com.welritor.erp.library.auth;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
