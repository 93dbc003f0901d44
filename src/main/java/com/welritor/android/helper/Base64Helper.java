/*
 * Wraps the app's Base64 codec with a character swap: '=' becomes '-' and '+' becomes '_' on
 * encoding, and the reverse swap is applied before decoding. Strings from createBase64Str or
 * encrypt can therefore be fed back into decrypt.
 */
package com.welritor.android.helper;

import android.text.TextUtils;

import com.welritor.android.network.core.Base64;

import java.io.IOException;
import java.nio.charset.Charset;

public class Base64Helper {

    public static String createBase64Str(String str) {
        if (str != null && str.length() > 0) {
            // Null or empty input returns an empty string instead of being encoded.
            return Base64.encodeBase64String(str.getBytes(Charset.forName("utf-8"))).replace("=", "-").replace("+", "_");
        } else {
            return "";
        }
    }

    public static byte[] decrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            // Empty or null input, or an IOException while decoding, returns null rather than
            // throwing.
            return null;
        }
        byte[] arr = null;
        str = str.replace("-", "=").replace("_", "+");
        try {
            arr = Base64.decodeBase64(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arr;
    }

    public static String encrypt(byte[] arr) {
        if (arr == null) {
            return null;
        }
        return Base64.encodeBase64String(arr).replace("=", "-").replace("+", "_");
    }

}
