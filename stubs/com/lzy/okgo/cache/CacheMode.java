/*
 * Stand-in for com.lzy.okgo.cache.CacheMode (OkGo 3, not served): the app uses NO_CACHE only, and
 * nothing is cached.
 */
package com.lzy.okgo.cache;

/**
 * OkGo also has DEFAULT, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST and
 * FIRST_CACHE_THEN_REQUEST.
 */
public enum CacheMode {
    NO_CACHE
}
