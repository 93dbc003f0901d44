/*
 * Stand-in for com.lzy.okgo.cookie.store.CookieStore (OkGo 3, not served): where a CookieJarImpl
 * keeps cookies, by host.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    void saveCookie(HttpUrl url, Cookie cookie);

    /** The unexpired cookies that match the url. */
    List<Cookie> loadCookie(HttpUrl url);

    List<Cookie> getAllCookie();

    /** The unexpired cookies stored for the url's host. */
    List<Cookie> getCookie(HttpUrl url);

    boolean removeCookie(HttpUrl url);
}
