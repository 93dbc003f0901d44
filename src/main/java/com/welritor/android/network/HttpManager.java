/*
 * Shares one OkHttp client across the app, built once with a response cache in the context's cache
 * directory and 120-second connect and read timeouts. getInstance creates it lazily, enqueue
 * starts asynchronous calls on it, cancel stops queued or running calls whose request tag matches,
 * and parseResponseToString turns a finished response into text.
 */
package com.welritor.android.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class HttpManager {

    /**
     * Declared volatile so that a thread which sees a non-null reference outside the lock also
     * sees the fully built client.
     */
    private static volatile HttpManager instance;
    private final OkHttpClient client;

    private HttpManager(Context context) {
        // maxMemory is cast to int before dividing. A result of zero or less falls back to 15 MiB
        // (15728640 bytes), which becomes the byte limit of OkHttp's disk cache.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 6;
        memoryCacheSize = memoryCacheSize <= 0 ? 15 * 1024 * 1024 : memoryCacheSize;
        File cacheFile = context.getCacheDir();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(new Cache(cacheFile, memoryCacheSize))
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    /**
     * Double-checked locking takes the lock only while no instance exists. Only the first call
     * uses its context, and later callers get the same client whatever context they pass.
     */
    public static HttpManager getInstance(Context context) {
        HttpManager localInstance = instance;
        if (localInstance == null) {
            synchronized (HttpManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new HttpManager(context);
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads the whole body into memory in 4 KB chunks and decodes it as UTF-8. A null response, or
     * an IOException while reading, gives null.
     */
    public static String parseResponseToString(Response reponse) {
        if (reponse == null) {
            return null;
        }
        try {
            InputStream inputStream = reponse.body().byteStream();
            ByteArrayOutputStream responseWriter = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int readLen = 0;
            while ((readLen = inputStream.read(buffer, 0, buffer.length)) != -1) {
                responseWriter.write(buffer, 0, readLen);
            }
            return new String(responseWriter.toByteArray(), Charset.forName("utf-8"));
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Each request's tag is compared with equals, first over queued calls and then over running
     * ones. A null tag cancels nothing.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (client.dispatcher().getClass()) {
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
        }
    }

    /**
     * Returns the call so the caller can cancel it directly; OkHttp runs the callback on its own
     * thread.
     */
    public Call enqueue(Request request, Callback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
