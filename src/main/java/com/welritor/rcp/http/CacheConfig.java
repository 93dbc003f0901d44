/*
 * Per-request cache settings: the cache key, a forceUpdate flag, and a lifetime given as
 * timeAmount in timeUnit, zero by default.
 */
package com.welritor.rcp.http;

import java.util.concurrent.TimeUnit;

/**
 * 请求缓存设置; 有效时间为 0 时不缓存
 */
public class CacheConfig {
    public String cacheKey;
    public boolean forceUpdate = false;
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    public int timeAmount = 0;

    public CacheConfig(String key) {
        this.cacheKey = key;
    }
}
