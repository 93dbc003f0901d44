/*
 * Base for one queued call. Subclasses turn a NetworkResponse into a typed Response and may
 * override priority, params, body, cache key and preparation. The queue reads the method, url,
 * headers and retry policy on a worker thread and calls prepare, handleResponse and
 * parseNetworkResponse there. Delivery calls the deliver methods on the main thread. Cancellation
 * is a flag checked before sending and again before delivery.
 */
package com.welritor.rcp.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;

/**
 * 请求基类. method: 0 GET, 1 POST (getParams 作为表单), 8 POST (onCreateBody 写出的内容,
 * 类型为 getBodyContentType)
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * Shared by all requests; it gives each one an increasing sequence number that keeps requests
     * of equal priority in the order they were created.
     */
    private static final AtomicInteger sequenceGenerator = new AtomicInteger();

    private final int method;
    private final String url;
    private final Listener<T> listener;
    private final Map<String, String> headers = new HashMap<String, String>();
    private final int sequence = sequenceGenerator.incrementAndGet();
    /**
     * A new policy per request, because DefaultRetryPolicy counts retries and grows its timeout;
     * the default sends at 2500 ms, then once more at 5000 ms.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1.0F);
    /**
     * Volatile because cancel is typically called on the main thread while a worker reads the
     * flag.
     */
    private volatile boolean canceled = false;
    /**
     * Milliseconds; zero means the queue neither reads nor stores a cache entry.
     */
    private long cacheExpireTime = 0;
    private boolean forceUpdate = false;

    public Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public Request(String url, Listener<T> listener) {
        // Method 0, so GET.
        this(0, url, listener);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void addHeader(String name, String value) {
        // A second header with the same name replaces the first.
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map; the queue sends each entry as a request property.
        return headers;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Priority getPriority() {
        // Every request is NORMAL unless a subclass overrides this.
        return Priority.NORMAL;
    }

    /**
     * Runs on the worker thread just before the request is sent.
     */
    public void prepare() {
    }

    /**
     * Reads the response content; runs on the worker thread.
     */
    public byte[] handleResponse(HttpResponse response, Delivery delivery) {
        // The default reads and unzips the whole body into memory and does not use the Delivery
        // argument, which an override could use to post download progress.
        return HttpUtils.responseToBytes(response);
    }

    /**
     * A reply is kept in memory under getCacheKey() for this long and answers the same request
     * until it expires, unless forceUpdate is set.
     */
    public void setCacheExpireTime(TimeUnit timeUnit, int amount) {
        // Example: SECONDS and 30 give 30000 ms; a zero or negative amount disables caching.
        this.cacheExpireTime = timeUnit.toMillis(amount);
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getCacheKey() {
        // Keyed by URL alone, so requests with matching URLs share one cache entry whatever their
        // body.
        return getUrl();
    }

    public Map<String, String> getParams() {
        // None by default, so hasBody is false and nothing is written.
        return null;
    }

    public String getBodyContentType() throws UnsupportedEncodingException {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public boolean hasBody() {
        Map<String, String> params = getParams();
        // An empty or null map means no body, so onCreateBody is skipped; a subclass that writes
        // its own body must also override this.
        return params != null && params.size() > 0;
    }

    /**
     * Writes getParams() as a url-encoded form.
     */
    public void onCreateBody(OutputStream out) throws IOException {
        Map<String, String> params = getParams();
        if (params == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between pairs: name=a and age=3 give name=a&age=3, in the
            // map's iteration order.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            body.append('=');
            // A null value is sent empty, as key=; a null key makes URLEncoder throw.
            body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        out.write(body.toString().getBytes("UTF-8"));
    }

    /**
     * Runs on the worker thread; a RuntimeException thrown here is turned into a ParseError by the
     * queue.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Called on the main thread through Delivery; with no listener the result is dropped.
     */
    public void deliverSuccess(T result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public void deliverError(NetroidError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void deliverCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Higher priority first, then in the order added.
     */
    @Override
    public int compareTo(Request<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        // Example: HIGH against NORMAL gives 1 - 2 = -1, so HIGH sorts first. At equal priority,
        // sequences 5 and 7 give -2, so the earlier request runs first.
        return left == right ? sequence - other.sequence : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // Debug text; [X] marks a cancelled request.
        return (canceled ? "[X] " : "[ ] ") + url + " " + getPriority() + " " + sequence;
    }
}
