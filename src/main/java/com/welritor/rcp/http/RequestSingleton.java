/*
 * Process-wide request queue. addToRequestQueue wraps each Request in a Task, and a fixed pool of
 * four threads takes tasks from a priority queue, so higher-priority and earlier requests start
 * first. On a worker, perform checks cancellation, then the in-memory cache of raw replies. On a
 * miss it sends through HttpURLConnection, retrying timeouts as the request's policy allows. The
 * reply is then parsed and stored when cacheable. Results, errors and cancels are posted through
 * Delivery to the main thread. The cache map is shared by all workers and every access locks on
 * it.
 */
package com.welritor.rcp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 请求队列: 工作线程发送请求 (HttpURLConnection, 按系统代理设置), 结果在主线程回调
 */
public class RequestSingleton {
    private static final int THREAD_COUNT = 4;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RequestSingleton instance;

    private final Context context;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread queued the
     * request.
     */
    private final Delivery delivery = new Delivery(new Handler(Looper.getMainLooper()));
    /**
     * Core and max are both four, so the pool never grows and extra tasks wait in the priority
     * queue. That queue needs Comparable elements, which Task provides.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    /**
     * Maps a cache key to the raw reply and its expiry. An expired entry stays until the same key
     * is stored again.
     */
    private final Map<String, CacheEntry> cache = new HashMap<String, CacheEntry>();

    private RequestSingleton(Context context) {
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
    }

    public static RequestSingleton getInstance(Context context) {
        // Reads the volatile field once into a local, so the common path costs a single volatile
        // read.
        RequestSingleton localInstance = instance;
        if (localInstance == null) {
            synchronized (RequestSingleton.class) {
                // Checked again under the lock because another thread may have created the
                // instance in the meantime.
                localInstance = instance;
                if (localInstance == null) {
                    // Only the first caller's context is used; later calls ignore their argument.
                    instance = localInstance = new RequestSingleton(context);
                }
            }
        }
        return localInstance;
    }

    public void addToRequestQueue(Request request) {
        // Nothing is returned, so a queued request can only be stopped through its cancel flag.
        executor.execute(new Task(request));
    }

    private void perform(Request request) {
        // A request cancelled before a worker picks it up is never sent; its listener gets
        // onCancel.
        if (request.isCanceled()) {
            delivery.postCancel(request);
            return;
        }
        String cacheKey = request.getCacheKey();
        // Caching needs a positive lifetime and a non-empty key; otherwise the cache is neither
        // read nor written.
        boolean cacheable = request.getCacheExpireTime() > 0 && !TextUtils.isEmpty(cacheKey);
        NetworkResponse networkResponse = null;
        // forceUpdate skips the lookup, but a fresh success still replaces the entry below.
        if (cacheable && !request.isForceUpdate()) {
            synchronized (cache) {
                CacheEntry entry = cache.get(cacheKey);
                // An expired entry is ignored, not removed, and the request goes to the network.
                if (entry != null && entry.expires > System.currentTimeMillis()) {
                    networkResponse = entry.response;
                }
            }
        }
        try {
            if (networkResponse == null) {
                // prepare runs only when the network is used, never on a cache hit.
                request.prepare();
                networkResponse = execute(request);
            }
        } catch (NetroidError error) {
            // Goes through postResponse, so a request cancelled meanwhile still gets onCancel
            // instead of the error.
            delivery.postResponse(request, Response.error(error));
            return;
        }
        Response response;
        try {
            // A cache hit is parsed again each time from the stored bytes.
            response = request.parseNetworkResponse(networkResponse);
        } catch (RuntimeException e) {
            response = Response.error(new ParseError(e));
        }
        // A cache hit that parses is stored again with a new expiry. With a 30 s lifetime, a hit
        // at 20 s moves expiry to 50 s, so frequent hits keep the entry alive.
        if (cacheable && response.isSuccess()) {
            synchronized (cache) {
                cache.put(cacheKey, new CacheEntry(networkResponse, System.currentTimeMillis() + request.getCacheExpireTime()));
            }
        }
        delivery.postResponse(request, response);
    }

    /**
     * Sends the request, trying again on a timeout as long as its retry policy allows.
     */
    private NetworkResponse execute(Request request) throws NetroidError {
        // Loops until a send succeeds or an error escapes.
        while (true) {
            try {
                return send(request);
            } catch (SocketTimeoutException e) {
                // On timeout the policy lengthens the timeout for the next send, or throws this
                // error once retries are used up, which ends the loop.
                request.getRetryPolicy().retry(new NetroidError(ErrorType.NETWORK, "连接服务器超时"));
            } catch (IOException | UncheckedIOException e) {
                throw new NetroidError(e);
            }
        }
    }

    private NetworkResponse send(Request request) throws IOException, NetroidError {
        // One value serves both the connect and read timeouts; it is read afresh each attempt, so
        // a retry uses the grown timeout.
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // The connection's own HTTP cache is off; the map above is the only cache.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            int method = request.getMethod();
            // Method 1 or 8 becomes POST; any other value becomes GET.
            connection.setRequestMethod(method == 1 || method == 8 ? "POST" : "GET");
            Map<String, String> headers = request.getHeaders();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The body and its Content-Type are set only when hasBody is true; that Content-Type
            // replaces any header of the same name added to the request.
            if (request.hasBody()) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                request.onCreateBody(out);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // -1 means the reply was not valid HTTP; as an IOException it is reported without
            // retry.
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1),
                    statusCode, connection.getResponseMessage()));
            // Case-insensitive, so a lookup of content-type or Content-Type finds the same entry.
            Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; a header with several values
                // keeps only its first.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    String value = header.getValue().get(0);
                    httpResponse.addHeader(header.getKey(), value);
                    responseHeaders.put(header.getKey(), value);
                }
            }
            BasicHttpEntity entity = new BasicHttpEntity();
            // Statuses of 400 and up read the error stream, because getInputStream throws for
            // them.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            entity.setContent(in);
            entity.setContentLength(connection.getContentLength());
            entity.setContentType(connection.getContentType());
            entity.setContentEncoding(connection.getContentEncoding());
            httpResponse.setEntity(entity);
            // Any status outside 200-299 fails as a NETWORK error carrying the code, for example
            // #404; the body is not read and the error is not retried.
            if (statusCode < 200 || statusCode > 299) {
                throw new NetroidError(ErrorType.NETWORK, String.format("请求服务器异常(#%d)", statusCode));
            }
            // The body is read while the connection is still open; the finally block disconnects
            // only afterwards.
            byte[] data = request.handleResponse(httpResponse, delivery);
            return new NetworkResponse(statusCode, data, responseHeaders, parseCharset(connection.getContentType()));
        } finally {
            // Runs on every path, success or failure.
            connection.disconnect();
        }
    }

    /**
     * Example: text/html; charset=GBK gives GBK. A null type or one without a charset parameter
     * gives UTF-8. Quotes around the value are kept.
     */
    private static String parseCharset(String contentType) {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "UTF-8";
    }

    /**
     * The raw reply plus the wall-clock millisecond from which it is no longer served.
     */
    private static class CacheEntry {
        final NetworkResponse response;
        final long expires;

        CacheEntry(NetworkResponse response, long expires) {
            this.response = response;
            this.expires = expires;
        }
    }

    /**
     * Inner class, so run can call the queue's perform; instances sit in the pool's priority
     * queue.
     */
    private class Task implements Runnable, Comparable<Task> {
        final Request request;

        Task(Request request) {
            this.request = request;
        }

        @Override
        public void run() {
            perform(request);
        }

        @Override
        public int compareTo(Task other) {
            // Orders tasks by Request.compareTo: higher priority first, then lower sequence.
            return request.compareTo(other.request);
        }
    }
}
