/*
 * Persists account cookies across three private SharedPreferences files. The cookies file stores
 * each cookie as Gson JSON, AES-encrypted with a key from UniqueCode.create and indexed by the MD5
 * of the cookie's url. The cookies_userguid file maps that same hash to the auth token, and
 * cookies_map maps caller keys to hashes, so several keys can share one stored cookie. Reads
 * resolve a key to its hash and then to the decrypted cookie, and the two removal methods differ
 * in whether the shared hash entries are deleted as well.
 */
package com.welritor.rcp.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.MD5Helper;
import com.welritor.rcp.utils.AESUtils;
import com.welritor.rcp.utils.StringHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AccountCookieUtils {

    public static final String KEY_CookieMap = "cookies_map";
    public static final String KEY_Cookies = "cookies";
    public static final String KEY_CookiesUserGuid = "cookies_userguid";

    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * normalize AttributeKey 的大小写为 大写
     *
     * @param attributes
     * @return
     */
    private static HashMap<String, String> normalizeKeys(HashMap<String, Object> attributes) {
        HashMap<String, String> newAttr = new HashMap<String, String>();
        for (HashMap.Entry<String, Object> _attr : attributes.entrySet()) {
            // Keys are upper-cased, so "userGuid" and "USERGUID" collapse into one entry, and
            // which value survives depends on HashMap iteration order.
            String normalKey = _attr.getKey().toUpperCase();
            String normalValue = StringHelper.obj2Str(_attr.getValue());
            newAttr.put(normalKey, normalValue);
        }
        return newAttr;
    }

    /**
     * Keys are upper-cased and values stringified via normalizeKeys, then copied into the cookie's
     * attributes. authToken is taken from the USERGUID attribute and stays null when that key is
     * absent; null or empty input yields a cookie with every field null.
     */
    public static AccountCookieCache format(HashMap<String, Object> attributes) {
        AccountCookieCache cookie = new AccountCookieCache();
        if (attributes != null && attributes.size() > 0) {
            HashMap<String, String> realAttr = new HashMap<String, String>();
            for (HashMap.Entry<String, String> _attr : normalizeKeys(attributes).entrySet()) {
                realAttr.put(_attr.getKey(), _attr.getValue());
            }
            cookie.setAttributes(realAttr);
            cookie.authToken = realAttr.get(AccountCookieCache.AttributeKey.USERGUID);
        }
        return cookie;
    }

    public static HashMap<String, AccountCookieCache> getCookies(Context context) {
        HashMap<String, AccountCookieCache> tmp = new HashMap<String, AccountCookieCache>();

        Iterator iterator = getPreferences(context, KEY_CookieMap).getAll().entrySet().iterator();
        while (iterator.hasNext()) {
            // The cast holds because cookies_map values are only ever written with putString.
            Map.Entry<String, String> item = (Map.Entry<String, String>) iterator.next();
            try {
                Pair<String, AccountCookieCache> cookie = readCookie(context, item.getKey().toString());
                // A key whose hash has no stored cookie is still added, mapped to null.
                tmp.put(cookie.first, cookie.second);
            } catch (Exception ex) {
                // A failure while decrypting or parsing any one entry discards all the others and
                // returns null, which AccountCookies.initCookiesFromPreference checks for.
                return null;
            }
        }
        return tmp;
    }

    /**
     * 生成 MD5 哈希序列码
     *
     * @param url
     * @return
     */
    public static String getHashCode(String url) throws NoSuchAlgorithmException {
        // A null or empty url is hashed as the empty string, so all cookies without a url share
        // one hash.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        String result = MD5Helper.createMD5(url);
        return result;
    }

    /**
     * 判断 CookieMap 中是否还有 指定的Map 与对应的 Cookie
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean hasRelationForHashKey(Context context, String key) {
        SharedPreferences sourcePref = getPreferences(context, KEY_CookieMap);
        // Returns true only when the key exists, maps to a non-empty hash, and some other key maps
        // to the same hash; e.g. with a->h1, b->h1, c->h2, key a gives true and key c gives false.
        if (sourcePref.contains(key)) {
            String value = sourcePref.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                //查询其他引用相同值的Key, 如果存在则 返回 ture
                Collection<String> allKeys = sourcePref.getAll().keySet();
                for (String _key : allKeys) {
                    if (!TextUtils.equals(key, _key) && TextUtils.equals(value, sourcePref.getString(_key, ""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isExistCookie(HashMap<String, AccountCookieCache> map, String testUrl) {
        if (TextUtils.isEmpty(testUrl)) {
            return false;
        }
        // Equal urls give equal hashes, so any cached cookie whose url equals testUrl returns
        // true; entries that are null or have an empty url are skipped.
        for (HashMap.Entry<String, AccountCookieCache> entry : map.entrySet()) {
            AccountCookieCache value = entry.getValue();
            if (value != null && !TextUtils.isEmpty(value.url)) {
                try {
                    if (TextUtils.equals(getHashCode(value.url), getHashCode(testUrl))) {
                        return true;
                    }
                } catch (NoSuchAlgorithmException e) {
                    // A missing MD5 algorithm is only logged, and the loop moves on to the next
                    // entry.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static Pair<String, AccountCookieCache> readCookie(Context context, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // An unknown key yields "" as its hash; the cookie half of the returned Pair is null
        // whenever the cookies file has no entry for that hash.
        String hash = getPreferences(context, KEY_CookieMap).getString(key, "");
        if (getPreferences(context, KEY_Cookies).contains(hash)) {
            AccountCookieCache cookie = readHashCookie(context, hash);
            return new Pair(key, cookie);
        }
        return new Pair(key, null);
    }

    /**
     * Returns null when the hash is absent, its stored value is empty, or decryption gives an
     * empty string; decryption and padding errors propagate as checked exceptions.
     */
    public static AccountCookieCache readHashCookie(Context context, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (getPreferences(context, KEY_Cookies).contains(key)) {
            String emStr = getPreferences(context, KEY_Cookies).getString(key, "");
            if (!TextUtils.isEmpty(emStr)) {
                // The AES key comes from UniqueCode.create, so data written on one device may
                // fail to decrypt if that id changes.
                String deStr = AESUtils.decrypt(UniqueCode.create(context), emStr);
                if (!TextUtils.isEmpty(deStr)) {
                    return new Gson().fromJson(deStr, AccountCookieCache.class);
                }
            }
        }
        return null;
    }

    /**
     * Listeners fire only on changes to cookies_map, i.e. when a key is mapped, remapped or
     * removed, not on writes to the encrypted cookie data alone.
     */
    public static void registerCookiesChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            SharedPreferences pref = getPreferences(context, KEY_CookieMap);
            pref.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * Deletes the hash's token and cookie entries even if other keys still map to that hash, then
     * deletes the key; those other keys then resolve to a null cookie.
     */
    public static void removeCookie(Context context, String key) {
        SharedPreferences sourcePref = getPreferences(context, KEY_CookieMap);
        String hash = sourcePref.getString(key, "");
        getPreferences(context, KEY_CookiesUserGuid).edit().remove(hash).commit();
        getPreferences(context, KEY_Cookies).edit().remove(hash).commit();
        sourcePref.edit().remove(key).commit();
    }

    /**
     * 删除Cookie, 先检查是否还有引用的值 存在，存在则不删除值的内容
     *
     * @param context
     * @param key
     */
    public static void removeCookieCheckRelation(Context context, String key) {
        SharedPreferences sourcePref = getPreferences(context, KEY_CookieMap);
        // The check must run before the key's own mapping is removed, because
        // hasRelationForHashKey needs the key to be present; the stored token and cookie survive
        // while another key still references the hash.
        if (!hasRelationForHashKey(context, key)) {
            String hash = sourcePref.getString(key, "");
            getPreferences(context, KEY_CookiesUserGuid).edit().remove(hash).commit();
            getPreferences(context, KEY_Cookies).edit().remove(hash).commit();
        }
        sourcePref.edit().remove(key).commit();
    }

    public static void unregisterCookiesChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            SharedPreferences pref = getPreferences(context, KEY_CookieMap);
            pref.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * The auth token and encrypted JSON are stored under the url hash, and only then is the key
     * mapped to that hash, so the map entry that triggers listeners is written after the data it
     * points to. Two cookies with the same url overwrite each other's stored data.
     */
    public static void writeCookie(Context context, String key, AccountCookieCache cookie) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String hash = getHashCode(cookie.url);
        getPreferences(context, KEY_CookiesUserGuid).edit().putString(hash, cookie.authToken).commit();
        String emStr = new Gson().toJson(cookie);
        emStr = AESUtils.encrypt(UniqueCode.create(context), emStr);
        getPreferences(context, KEY_Cookies).edit().putString(hash, emStr).commit();
        getPreferences(context, KEY_CookieMap).edit().putString(key, hash).commit();
    }

    /**
     * Links a key to an already stored hash without touching cookie data, letting several keys
     * share one cookie.
     */
    public static void writeCookie(Context context, String key, String hash) {
        getPreferences(context, KEY_CookieMap).edit().putString(key, hash).commit();
    }
}
