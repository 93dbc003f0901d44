/*
 * Gson type token that captures Map<String, String> at runtime, so fromJson can build a string map
 * despite generic erasure.
 */
package com.welritor.erp.library.config2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
