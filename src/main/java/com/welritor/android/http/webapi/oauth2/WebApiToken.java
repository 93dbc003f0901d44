/*
 * Holds an OAuth2 token set for one host and stores it as four cookies through HttpCookieManager,
 * keyed by the host parsed from the given URL. saveToCookie writes the fields, and loadFromCookie
 * reads them back, filling the fields only when all four keys are present.
 */
package com.welritor.android.http.webapi.oauth2;

import com.welritor.android.http.HttpCookieManager;

import java.util.Map;

import okhttp3.HttpUrl;

public class WebApiToken {
    public String httpUrlHost;
    public String accessToken;
    public String tokenType;
    public Long expiresIn;
    public String refreshToken;

    public WebApiToken(String httpUrl) {
        // HttpUrl.parse returns null for a string it cannot parse, so the URL must be a
        // well-formed http or https URL.
        HttpUrl httpUrlManipulator = HttpUrl.parse(httpUrl);
        httpUrlHost = httpUrlManipulator.host();
    }

    public boolean loadFromCookie() {
        Map<String, String> cookies = HttpCookieManager.getCookiesMap(httpUrlHost);
        // At least four cookies must exist for the host before the individual keys are checked.
        if (cookies.size() <= 3) {
            return false;
        }
        if (!cookies.containsKey("ACCESSTTOKEN")) {
            return false;
        }
        if (!cookies.containsKey("TOKENTYPE")) {
            return false;
        }
        if (!cookies.containsKey("EXPIRES")) {
            return false;
        }
        if (!cookies.containsKey("REFRESHTOKEN")) {
            return false;
        }
        accessToken = cookies.get("ACCESSTTOKEN");
        tokenType = cookies.get("TOKENTYPE");
        // EXPIRES holds the decimal text written by saveToCookie, so parseLong reverses
        // String.valueOf.
        expiresIn = Long.parseLong(cookies.get("EXPIRES"));
        refreshToken = cookies.get("REFRESHTOKEN");
        return true;
    }

    public void saveToCookie() {
        HttpCookieManager.putCookie(httpUrlHost, "ACCESSTTOKEN", accessToken);
        HttpCookieManager.putCookie(httpUrlHost, "TOKENTYPE", tokenType);
        HttpCookieManager.putCookie(httpUrlHost, "EXPIRES", String.valueOf(expiresIn));
        HttpCookieManager.putCookie(httpUrlHost, "REFRESHTOKEN", refreshToken);
    }
}
