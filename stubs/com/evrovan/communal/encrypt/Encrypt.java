/*
 * Stand-in for com.evrovan.communal.encrypt.Encrypt (Evrovan GS barcode-scanner SDK, not in the
 * sources): MD5 as upper-case hex, like DES.byte2hex.
 */
package com.evrovan.communal.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypt {

    public static String MD5(String text) {
        try {
            return DES.byte2hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
