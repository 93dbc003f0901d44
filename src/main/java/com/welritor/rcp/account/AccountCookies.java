/*
 * Keeps one process-wide in-memory map from caller keys to AccountCookieCache, mirroring what
 * AccountCookieUtils persists. instance or initCookiesFromPreference must run first to load the
 * saved cookies, and until then lookups find nothing. Writes go to storage first and update the
 * map only if storage succeeds, while removals update both. Only the two setCookie methods lock on
 * the instance; reads and removals do not.
 */
package com.welritor.rcp.account;

import android.content.Context;

import java.util.HashMap;

public class AccountCookies {

    private static final AccountCookies INSTANCE = new AccountCookies();

    /**
     * Keys are the callers' keys as given to setCookie, not url hashes, and values may be null
     * when a key's hash has no stored cookie.
     */
    private final HashMap<String, AccountCookieCache> cookies = new HashMap<>();

    //##################################################################################################################

    private AccountCookies() {
    }

    /**
     * 使用单例模式
     *
     * @return AccountCookies
     */
    public static AccountCookies getInstance() {
        return INSTANCE;
    }

    public static void instance(Context context) {
        AccountCookies.getInstance().initCookiesFromPreference(context);
    }

    //##################################################################################################################

    public AccountCookieCache getCookie(String url) {
        if (cookies.containsKey(url)) {
            return cookies.get(url);
        }
        return null;
    }

    /**
     * 根据Key获取Token
     *
     * @param url
     * @return Token
     */
    public String getCookieAuthToken(String url) {
        if (cookies.containsKey(url)) {
            AccountCookieCache cookie = cookies.get(url);
            if (cookie != null) {
                return cookie.authToken;
            }
        }
        return null;
    }

    /**
     * 获取缓存中的所有Cookie
     *
     * @return
     */
    public HashMap<String, AccountCookieCache> getCookies() {
        // Returns the live map rather than a copy, so changes made by callers alter the cache
        // directly.
        return cookies;
    }

    /**
     * 初始缓存，将保存的Cookie加载到缓存中
     *
     * @param context
     */
    public void initCookiesFromPreference(Context context) {
        // Clearing first means a failed read, which returns null, leaves the cache empty instead
        // of keeping stale entries.
        cookies.clear();
        HashMap<String, AccountCookieCache> saved = AccountCookieUtils.getCookies(context);
        // 读取失败时返回 null
        if (saved != null) {
            cookies.putAll(saved);
        }
    }

    /**
     * 判断当前URL是存在
     *
     * @param account
     * @param url
     * @return
     */
    public boolean isExistCookie(String account, String url) {
        // The account key only gates the check; the url is then matched against every cached
        // cookie, not only that account's.
        if (cookies.containsKey(account)) {
            return AccountCookieUtils.isExistCookie(cookies, url);
        }
        return false;
    }

    /**
     * 移除Cookie
     *
     * @param context
     * @param key
     */
    public void removeCookie(Context context, String key) {
        if (cookies.containsKey(key)) {
            cookies.remove(key);
        }
        // Storage removal runs even when the key was not cached in memory.
        AccountCookieUtils.removeCookie(context, key);
    }

    /**
     * 安全的移除Cookie,检查关联数据引用的问题
     *
     * @param context
     * @param key
     */
    public void safeRemoveCookie(Context context, String key) {
        if (cookies.containsKey(key)) {
            cookies.remove(key);
        }
        AccountCookieUtils.removeCookieCheckRelation(context, key);
    }

    /**
     * 缓存当前Cookie
     *
     * @param context
     * @param key
     * @param cookie
     * @return
     * @throws CookieException
     */
    public boolean setCookie(Context context, String key, AccountCookieCache cookie) throws CookieException {
        synchronized (this) {
            try {
                // Because storage is written first, a failure leaves the in-memory map unchanged;
                // any exception is rewrapped as a CookieException carrying its message.
                AccountCookieUtils.writeCookie(context, key, cookie);
                cookies.put(key, cookie);
                return true;
            } catch (Exception ex) {
                throw new CookieException("写入Cookie异常:" + ex.getMessage());
            }
        }
    }

    public boolean setCookie(Context context, String key, String hash) throws CookieException {
        synchronized (this) {
            try {
                AccountCookieUtils.writeCookie(context, key, hash);
                // Re-reads the shared cookie for the hash; if none is stored, the key is cached
                // with null.
                AccountCookieCache cookie = AccountCookieUtils.readHashCookie(context, hash);
                cookies.put(key, cookie);
                return true;
            } catch (Exception ex) {
                throw new CookieException("写入Cookie异常:" + ex.getMessage());
            }
        }
    }

}
