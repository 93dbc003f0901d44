/*
 * Keeps a singleton set of backend addresses, Base64-encoded in a shared sparse array keyed by
 * integer and saved to private preferences. syncUrls loads the built-in addresses under keys 1000
 * to 1002 and sets the index to 1000. getUrl lazily reloads the cache from preferences and decodes
 * the entry at the current index, and changeUrl steps the index to the next key until no entry
 * remains. The index lives only in memory and starts at -1, so getUrl returns an empty string
 * until syncUrls runs.
 */
package com.welritor.android.www.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welritor.android.network.core.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 网络地址管理器
 */
public class UrlManager {
    private static volatile UrlManager instance;
    private static volatile SparseArray<String> urlCache;
    /**
     * Current cache key; -1 means no address is selected or the list is exhausted.
     */
    private volatile int urlIndex = -1;

    private String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String encoded = Base64.encodeBase64String(url.getBytes());
        // '=' and '+' are swapped for '-' and '_' in the stored text; decodeUrl reverses the swap
        // before decoding.
        return encoded.replace("=", "-").replace("+", "_");
    }

    private void saveUrls(Context context) {
        if (urlCache != null && urlCache.size() > 0) {
            SharedPreferences preferences = context.getSharedPreferences("URL_MANAGER", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clears all earlier keys first so entries from an older list do not survive.
            editor.clear();
            for (int i = 0; i < urlCache.size(); i++) {
                int key = urlCache.keyAt(i);
                String value = urlCache.get(key);
                editor.putString(String.valueOf(key), value);
            }
            editor.apply();
            editor.commit();
        }
    }

    private String decodeUrl(String encodedUrl) {
        if (TextUtils.isEmpty(encodedUrl)) {
            return "";
        }
        encodedUrl = encodedUrl.replace("-", "=").replace("_", "+");
        String url = null;
        try {
            byte[] decodeBuffer = Base64.decodeBase64(encodedUrl);
            url = new String(decodeBuffer, Charset.forName("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when decoding throws.
        return url;
    }

    public static UrlManager getInstance() {
        UrlManager localInstance = instance;
        if (localInstance == null) {
            synchronized (UrlManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UrlManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * 切换URL
     *
     * @return true：已切换，false：无可用的地址
     */
    public boolean changeUrl(Context context) {
        boolean changed = false;
        if (hasMoreUrl()) {
            // Example: after syncUrls the index is 1000, and calls move it to 1001 and then 1002,
            // each returning true. The next call moves it to 1003, which has no entry, so getUrl
            // yields an empty string, the index resets to -1 and every later call returns false.
            urlIndex++;
            String url = getUrl(context);
            if (!TextUtils.isEmpty(url)) {
                changed = true;
            } else {
                urlIndex = -1;
                changed = false;
            }
        }
        return changed;
    }

    /**
     * 获取当前的URL
     */
    public String getUrl(Context context) {
        if (urlCache == null) {
            urlCache = new SparseArray<>();
            SharedPreferences preferences = context.getSharedPreferences("URL_MANAGER", Context.MODE_PRIVATE);
            Map<String, ?> all = preferences.getAll();
            if (all != null && all.size() > 0) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    // Keys must be integer strings and values strings, as saveUrls writes them.
                    urlCache.put(Integer.parseInt(entry.getKey()), (String) entry.getValue());
                }
            }
        }
        return decodeUrl(urlCache.get(urlIndex));
    }

    /**
     * 是否还有地址可用
     */
    public boolean hasMoreUrl() {
        return urlIndex >= 0;
    }

    /**
     * 写入内置地址并保存到本地
     */
    public void syncUrls(Context context) {
        if (urlCache == null) {
            urlCache = new SparseArray<>();
        }
        /**
         * 后台服务器的地址
         */
        urlCache.clear();
        urlCache.put(1000, encodeUrl("http://service1.example/"));
        urlCache.put(1001, encodeUrl("http://service2.example/"));
        urlCache.put(1002, encodeUrl("http://service3.example/"));
        urlIndex = 1000;

        saveUrls(context);
    }

}
