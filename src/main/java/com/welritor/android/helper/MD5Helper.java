/*
 * All three forms hash the text's UTF-8 bytes through create, so they agree for the same input. A
 * null text throws NullPointerException, and a platform without MD5 gives IllegalStateException.
 */
package com.welritor.android.helper;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text: raw bytes, 32 uppercase hex characters, or Base64.
 */
public class MD5Helper {

    public static byte[] create(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String createMD5(String text) {
        return AESHelper.toHex(create(text));
    }

    public static String createMD5Base64Str(String text) {
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(create(text), Base64.NO_WRAP);
    }
}
