package com.welritor.android.network.core;

import java.io.IOException;

/**
 * Base64 text of the RCP headers (B= request descriptor, ERRORINFO= error text).
 */
public class Base64 {

    /**
     * One line, no line breaks, since the text goes into an HTTP header.
     */
    public static String encodeBase64String(byte[] data) {
        // The basic encoder pads with '=' and adds no line breaks.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String text) throws IOException {
        try {
            // The MIME decoder skips line breaks and characters outside the alphabet, so wrapped
            // text decodes. Malformed padding surfaces as IOException.
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
