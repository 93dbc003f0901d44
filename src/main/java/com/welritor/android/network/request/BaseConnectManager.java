/*
 * Base for request managers that own one shared OkHttp client and a registry of in-flight
 * requests. The constructor builds the client, with cache, retry and logging chosen by overridable
 * hooks and the static log flag. It stores the client in a static field, so each new instance
 * replaces the client used by all instances. Active requests are kept in a two-level map, from
 * initiator key to request id to IConnect, and every method that changes or checks that map locks
 * on it, while hasConnect and findConnect take no lock and rely on their callers. Requests are
 * registered with addConnect, removed by completedConnect or a cancelConnect overload, and sent
 * through enqueue.
 */
package com.welritor.android.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.welritor.android.ApplicationLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

abstract class BaseConnectManager {
    /**
     * True only for the exact code "UNLOGIN"; TextUtils.equals treats two nulls as equal, and null
     * against a string as unequal.
     */
    public static boolean isAuthTimeoutError(String code) {
        return TextUtils.equals("UNLOGIN", code);
    }

    /**
     * Read in the constructor, so setEnableLog must be called before a manager is built for the
     * logging interceptor to be added.
     */
    protected static boolean enableLog;
    protected static OkHttpClient okHttpClient;
    /**
     * Maps initiator key to a map of request id to request; inner maps are created on first add
     * and are emptied, not removed, on cancel.
     */
    protected final HashMap<String, Map<String, IConnect>> activeConnects = new HashMap<>();

    public static void setEnableLog(boolean enableLog) {
        BaseConnectManager.enableLog = enableLog;
    }

    public static boolean enableLog() {
        return enableLog;
    }

    /**
     * 构造方法
     */
    protected BaseConnectManager() {
        //初始化OKHttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // enableCache and enableRetryOnConnectionFailure are called from this constructor before
        // any subclass fields are set, so overrides must return constants or static state.
        if (enableCache()) {
            //设置缓存目录
            long sdSize = Runtime.getRuntime().maxMemory();
            int cacheSize = (int) sdSize / 4;
            if (cacheSize <= 0) {
                // Falls back to 15 * 1024 * 1024 = 15,728,640 bytes when the computed size is not
                // positive.
                cacheSize = 15 * 1024 * 1024;
            }
            File cacheDirectory = ApplicationLoader.applicationContext.getCacheDir();
            builder.cache(new Cache(cacheDirectory, cacheSize));
        }
        //设置超时及连接失败重试
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(enableRetryOnConnectionFailure());
        //添加log拦截器
        if (enableLog) {
            builder.addNetworkInterceptor(new LoggingInterceptor());
        }
        //构造OKHTTP实例
        okHttpClient = builder.build();
    }

    /**
     * 是否启用失败重试
     *
     * @return
     */
    protected boolean enableRetryOnConnectionFailure() {
        return true;
    }

    /**
     * 是否启用缓存，默认不用
     *
     * @return
     */
    protected boolean enableCache() {
        return false;
    }

    /**
     * 查找请求
     *
     * @param connect 请求实例
     * @return
     */
    protected boolean hasConnect(IConnect connect) {
        // Unlocked lookup, so callers must hold the activeConnects lock; it returns false for a
        // null request, an empty initiator key or an unknown key.
        if (connect == null) {
            return false;
        }
        String initiatorKey = connect.getInitiatorKey();
        if (TextUtils.isEmpty(initiatorKey)) {
            return false;
        }
        if (!activeConnects.containsKey(initiatorKey)) {
            return false;
        }
        Map<String, IConnect> cache = activeConnects.get(initiatorKey);
        return cache.containsKey(connect.getId());
    }

    /**
     * 查找请求
     *
     * @param initiatorKey 发起者唯一ID
     * @param id           请求ID
     * @return
     */
    protected IConnect findConnect(String initiatorKey, String id) {
        // Also unlocked; it returns null rather than throwing for an empty or unknown key or id.
        if (TextUtils.isEmpty(initiatorKey)) {
            return null;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (activeConnects.containsKey(initiatorKey)) {
            Map<String, IConnect> cache = activeConnects.get(initiatorKey);
            if (cache.containsKey(id)) {
                return cache.get(id);
            }
        }
        return null;
    }

    /**
     * 判断是否重复请求
     *
     * @param connect
     * @return
     */
    protected boolean isRepeat(IConnect connect) {
        synchronized (activeConnects) {
            if (hasConnect(connect)) {
                IConnect findConnect = findConnect(connect.getInitiatorKey(), connect.getId());
                if (findConnect != null) {
                    // The stored request decides from the new request's creation time whether this
                    // is a repeat; a request that is not registered is never a repeat.
                    return findConnect.isRepeat(connect.getCreated());
                }
            }
            return false;
        }
    }

    /**
     * 请求加入队列
     *
     * @param connect
     */
    protected void addConnect(IConnect connect) {
        synchronized (activeConnects) {
            if (connect != null) {
                String initiatorKey = connect.getInitiatorKey();
                if (!activeConnects.containsKey(initiatorKey)) {
                    activeConnects.put(initiatorKey, new HashMap<String, IConnect>());
                }
                Map<String, IConnect> cache = activeConnects.get(initiatorKey);
                // A request with the same id under the same initiator replaces the earlier one.
                cache.put(connect.getId(), connect);
            }
        }
    }

    /**
     * 请求从队列移除
     *
     * @param connect
     */
    protected void completedConnect(IConnect connect) {
        synchronized (activeConnects) {
            // Requests that are not in the registry, such as ones already cancelled, are ignored.
            if (hasConnect(connect)) {
                Map<String, IConnect> cache = activeConnects.get(connect.getInitiatorKey());
                cache.remove(connect.getId());
            }
        }
    }

    /**
     * 检查请求是否仍在队列中
     *
     * @param connect
     */
    protected boolean checkConnect(IConnect connect) {
        synchronized (activeConnects) {
            return hasConnect(connect);
        }
    }

    /**
     * 取消请求
     *
     * @param connect
     */
    public void cancelConnect(IConnect connect) {
        synchronized (activeConnects) {
            if (hasConnect(connect)) {
                // cancel is called only for registered requests; an unregistered request is not
                // cancelled here.
                connect.cancel();
                Map<String, IConnect> cache = activeConnects.get(connect.getInitiatorKey());
                cache.remove(connect.getId());
            }
        }
    }

    /**
     * 取消请求
     *
     * @param initiator
     */
    public void cancelConnect(Class<?> initiator) {
        // Uses the class's fully qualified name as the initiator key.
        cancelConnect(initiator.getName());
    }

    /**
     * 取消请求
     *
     * @param initiatorKey 发起者唯一ID
     */
    protected void cancelConnect(String initiatorKey) {
        synchronized (activeConnects) {
            if (!TextUtils.isEmpty(initiatorKey)) {
                if (activeConnects.containsKey(initiatorKey)) {
                    Map<String, IConnect> cache = activeConnects.get(initiatorKey);
                    // Cancels every request of this initiator, then clears its map in a single
                    // step after the loop, since removing entries during the iteration would throw
                    // ConcurrentModificationException.
                    for (Map.Entry<String, IConnect> item : cache.entrySet()) {
                        item.getValue().cancel();
                    }
                    cache.clear();
                }
            }
        }
    }

    /**
     * 取消指定的请求
     *
     * @param initiatorKey 发起者唯一ID
     * @param id           请求ID
     */
    public void cancelConnect(String initiatorKey, String id) {
        synchronized (activeConnects) {
            IConnect findConnect = findConnect(initiatorKey, id);
            if (findConnect != null) {
                findConnect.cancel();
                // Removes the request by its own initiator key and id, which match the arguments
                // it was found by.
                Map<String, IConnect> cache = activeConnects.get(findConnect.getInitiatorKey());
                cache.remove(findConnect.getId());
            }
        }
    }

    protected Call enqueue(Request request, Callback callback) {
        Call call = okHttpClient.newCall(request);
        // Asynchronous: returns at once with the Call, which the caller can keep in order to
        // cancel it; the callback runs on an OkHttp worker thread.
        call.enqueue(callback);
        return call;
    }

    /**
     * 修改连接超时时间
     *
     * @param connectTimeout 秒
     */
    public void setConnectTimeout(int connectTimeout) {
        // Builds a new client that shares the old one's pools and cache, then swaps the static
        // field; calls created earlier keep the old timeout, and the change affects every
        // instance.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * Network interceptor that logs each request's URL, connection and headers, then the response
     * headers and elapsed time, using the URL as the log tag.
     */
    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Log.d(request.url().toString(), String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            // The nanosecond difference divided by 1e6 gives milliseconds, so 2,500,000 ns prints
            // as 2.5ms.
            Log.d(request.url().toString(), String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }
}
