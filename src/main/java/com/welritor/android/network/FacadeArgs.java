/*
 * Holds request arguments in a HashMap; build hands back the builder's own map, not a copy.
 */
package com.welritor.android.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Facade 请求参数
 */
public class FacadeArgs {

    public static class MapBuilder {
        private final Map<String, Object> args = new HashMap<>();

        public MapBuilder() {
        }

        public Map<String, Object> build() {
            return args;
        }
    }
}
