/*
 * Converts text to and from a Base64 variant whose characters /, = and + are swapped for |, - and
 * _, using UTF-8 bytes; decode reverses exactly the swaps encode makes.
 */
package com.welritor.android.www;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Http工具
 */
public class HttpUtils {

    public static final String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // The swapped-in characters never occur in standard Base64, so reversing them is
        // unambiguous.
        data = data.replace("|", "/").replace("-", "=").replace("_", "+");
        byte[] adata = null;
        String result = null;

        try {
            adata = Base64.decodeBase64(data);

            result = new String(adata, Charset.forName("utf-8"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null is returned when Base64 decoding throws IOException.
        return result;
    }

    public static final String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String result = Base64.encodeBase64String(data.getBytes(Charset.forName("utf-8")));
        result = result.replace("/", "|");
        result = result.replace("=", "-");
        result = result.replace("+", "_");
        return result;
    }
}
