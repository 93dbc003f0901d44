/*
 * Reads and writes cookies in the cookie store of the OkGo singleton's cookie jar, looked up by
 * URL. Each method parses its URL string with okhttp's HttpUrl.parse before it touches the store.
 */
package com.welritor.android.http;

import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class HttpCookieManager {

    public static List<Cookie> getAllCookies() {
        return OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie();
    }

    public static List<Cookie> getCookies(String orgUrl) {
        HttpUrl url = HttpUrl.parse(orgUrl);
        return OkGo.getInstance().getCookieJar().getCookieStore().getCookie(url);
    }

    public static Map<String, String> getCookiesMap(String orgUrl, String... cookieNames) {
        List<Cookie> cookies = getCookies(orgUrl);
        Map<String, String> result = new HashMap<>();

        // When names are given, the result starts with each name mapped to "", so a name with no
        // matching cookie still appears with an empty value, and cookies with other names are
        // skipped. With no names, every cookie for the URL is returned. If two cookies share a
        // name, the later one in the list wins.
        boolean checkCookie = cookieNames != null && cookieNames.length > 0;

        if (checkCookie) {
            for (String name : cookieNames) {
                result.put(name, "");
            }
        }
        for (Cookie cookie : cookies) {
            if (checkCookie) {
                if (!result.containsKey(cookie.name())) {
                    continue;
                }
            }
            result.put(cookie.name(), cookie.value());
        }
        return result;
    }

    public static void putCookie(String orgUrl, String name, String value) {
        HttpUrl url = HttpUrl.parse(orgUrl);
        // Only the name, value and domain are set, with the domain taken from the URL's host.
        // Everything else is left to Cookie.Builder defaults.
        Cookie newCookie = new Cookie.Builder().name(name).value(value).domain(url.host()).build();
        //强制放入本地缓存
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(url, newCookie);
    }

    public static void removeCookie(String orgUrl) {
        HttpUrl url = HttpUrl.parse(orgUrl);
        OkGo.getInstance().getCookieJar().getCookieStore().removeCookie(url);
    }

}
