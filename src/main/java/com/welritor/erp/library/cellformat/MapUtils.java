/*
 * Null-tolerant map lookup that returns the fallback when the map is null, the key is absent, or
 * the key maps to null.
 */
package com.welritor.erp.library.cellformat;

import java.util.Map;

public class MapUtils {
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V fallBack) {
        if (map == null || !map.containsKey(key)) {
            return fallBack;
        }
        V v = map.get(key);
        return (v == null) ? fallBack : v;
    }
}
