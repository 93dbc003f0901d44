/*
 * Reads typed values from Jackson JSON objects and from plain maps, returning a default instead of
 * throwing when the container is null, the key is missing or the value is null. Each two-argument
 * method forwards to its three-argument overload with a fixed default: false, 0.0, 0, 0 or an
 * empty string for JSON, and null for maps.
 */
package com.welritor.android.utils;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

/**
 * 参数工具类
 */
public class ParamsUtils {
    public static boolean getJsonBoolean(JsonNode json, String name) {
        return getJsonBoolean(json, name, false);
    }

    public static boolean getJsonBoolean(JsonNode json, String name, boolean defValue) {
        if (json != null && !json.isNull()) {
            // hasNonNull is false both for an absent field and for an explicit JSON null, so
            // {"a":null} returns the default just like {}.
            if (json.hasNonNull(name)) {
                JsonNode data = json.get(name);
                // asBoolean converts rather than requires a boolean node; a value Jackson cannot
                // convert, such as an object, gives back defValue.
                return data.asBoolean(defValue);
            }
        }
        return defValue;
    }

    public static double getJsonDouble(JsonNode json, String name) {
        return getJsonDouble(json, name, 0.0);
    }

    public static double getJsonDouble(JsonNode json, String name, double defValue) {
        if (json != null && !json.isNull()) {
            if (json.hasNonNull(name)) {
                JsonNode data = json.get(name);
                return data.asDouble(defValue);
            }
        }
        return defValue;
    }

    public static int getJsonInt(JsonNode json, String name) {
        return getJsonInt(json, name, 0);
    }

    public static int getJsonInt(JsonNode json, String name, int defValue) {
        if (json != null && !json.isNull()) {
            if (json.hasNonNull(name)) {
                JsonNode data = json.get(name);
                // asInt converts numbers and numeric text, so "42" gives 42 and 3.9 gives 3, while
                // non-numeric text yields defValue.
                return data.asInt(defValue);
            }
        }
        return defValue;
    }

    public static long getJsonLong(JsonNode json, String name) {
        return getJsonLong(json, name, 0);
    }

    public static long getJsonLong(JsonNode json, String name, long defValue) {
        if (json != null && !json.isNull()) {
            if (json.hasNonNull(name)) {
                JsonNode data = json.get(name);
                return data.asLong(defValue);
            }
        }
        return defValue;
    }

    public static String getJsonText(JsonNode json, String name) {
        return getJsonText(json, name, "");
    }

    public static String getJsonText(JsonNode json, String name, String defValue) {
        if (json != null && !json.isNull()) {
            if (json.hasNonNull(name)) {
                JsonNode data = json.get(name);
                return data.asText(defValue);
            }
        }
        return defValue;
    }

    public static <K, V> V getMapValue(Map<K, V> map, K key) {
        return getMapValue(map, key, null);
    }

    public static <K, V> V getMapValue(Map<K, V> map, K key, V defValue) {
        if (map != null) {
            if (map.containsKey(key)) {
                V value = map.get(key);
                // A key present but mapped to null also yields defValue, so null comes back only
                // when defValue is null.
                return value != null ? value : defValue;
            }
        }
        return defValue;
    }
}
