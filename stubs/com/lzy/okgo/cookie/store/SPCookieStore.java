/*
 * Stand-in for com.lzy.okgo.cookie.store.SPCookieStore (OkGo 3, not served; OkGo 2 named it
 * PersistentCookieStore): cookies by host, kept in the SharedPreferences "okgo_cookie" so that they
 * outlive the process; expired ones are dropped.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    /** host -> (name@domain@path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                String key = entry.getKey();
                host(key.substring(0, key.indexOf('|'))).put(key.substring(key.indexOf('|') + 1), cookie);
            }
        }
    }

    private Map<String, Cookie> host(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            cookies.put(host, map = new LinkedHashMap<>());
        }
        return map;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    /**
     * This stub stores each cookie as nine newline-separated text fields under the key
     * host|name@domain@path. OkGo's SPCookieStore keeps serialized cookies in a different key
     * layout, so the saved "okgo_cookie" preferences of the two are not interchangeable.
     */
    private static String encode(Cookie c) {
        return c.name() + "\n" + c.value() + "\n" + c.expiresAt() + "\n" + c.domain() + "\n" + c.path() + "\n"
                + c.secure() + "\n" + c.httpOnly() + "\n" + c.hostOnly() + "\n" + c.persistent();
    }

    private static Cookie decode(String text) {
        String[] f = text.split("\n", -1);
        if (f.length != 9) {
            return null;
        }
        Cookie.Builder builder = new Cookie.Builder().name(f[0]).value(f[1]).path(f[4]);
        if (Boolean.parseBoolean(f[8])) {
            builder.expiresAt(Long.parseLong(f[2]));
        }
        if (Boolean.parseBoolean(f[7])) {
            builder.hostOnlyDomain(f[3]);
        } else {
            builder.domain(f[3]);
        }
        if (Boolean.parseBoolean(f[5])) {
            builder.secure();
        }
        if (Boolean.parseBoolean(f[6])) {
            builder.httpOnly();
        }
        return builder.build();
    }

    private static boolean expired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            saveCookie(url, cookie);
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String prefKey = url.host() + "|" + key(cookie);
        if (expired(cookie)) {
            host(url.host()).remove(key(cookie));
            prefs.edit().remove(prefKey).apply();
        } else {
            host(url.host()).put(key(cookie), cookie);
            prefs.edit().putString(prefKey, encode(cookie)).apply();
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookie(url)) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> map : cookies.values()) {
            for (Cookie cookie : map.values()) {
                if (!expired(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> map = cookies.get(url.host());
        if (map != null) {
            for (Cookie cookie : map.values()) {
                if (!expired(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url) {
        Map<String, Cookie> map = cookies.remove(url.host());
        if (map == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : map.keySet()) {
            editor.remove(url.host() + "|" + key);
        }
        editor.apply();
        return true;
    }
}
