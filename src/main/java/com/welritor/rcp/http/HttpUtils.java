/*
 * Static helpers over an Apache HttpResponse: they read the body into bytes, fetch single header
 * values, and tell whether the server sent gzip or supports byte ranges.
 */
package com.welritor.rcp.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * HttpResponse 工具
 */
public class HttpUtils {

    /**
     * Reads the whole entity, unzipping gzip content; a read failure is thrown unchecked and the
     * queue reports it as a network error.
     */
    public static byte[] responseToBytes(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        try {
            InputStream in = entity.getContent();
            // A missing content stream yields an empty array, not null.
            if (in == null) {
                return new byte[0];
            }
            // Wrapped only when Content-Encoding says gzip and the stream is not already a gzip
            // reader, so content is never inflated twice.
            if (isGzipContent(response) && !(in instanceof GZIPInputStream)) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 4096 bytes at a time until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getHeader(HttpResponse response, String key) {
        // Only the first header of that name is read; an absent header gives null.
        Header header = response.getFirstHeader(key);
        return header == null ? null : header.getValue();
    }

    public static boolean isSupportRange(HttpResponse response) {
        // Either Accept-Ranges: bytes or a Content-Range value starting with bytes, as a partial
        // reply carries, counts as range support.
        if (TextUtils.equals(getHeader(response, "Accept-Ranges"), "bytes")) {
            return true;
        }
        String value = getHeader(response, "Content-Range");
        return value != null && value.startsWith("bytes");
    }

    public static boolean isGzipContent(HttpResponse response) {
        // Exact, case-sensitive match, so x-gzip or a list such as gzip, br returns false and the
        // body is read unzipped.
        return TextUtils.equals(getHeader(response, "Content-Encoding"), "gzip");
    }
}
