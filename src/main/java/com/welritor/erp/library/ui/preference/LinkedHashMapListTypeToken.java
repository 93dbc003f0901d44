/*
 * Gson type token for a list of insertion-ordered string-to-string maps.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

final class LinkedHashMapListTypeToken extends TypeToken<List<LinkedHashMap<String, String>>> {
}
