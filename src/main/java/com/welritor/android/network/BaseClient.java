package com.welritor.android.network;

import android.os.Handler;
import android.os.Looper;

/**
 * 客户端基类: 结果都通过主线程的 handler 回调
 */
public abstract class BaseClient {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives either the result message or the error message; the other one is null.
     */
    public interface Callback {
        void onResult(Message result, Message error);
    }
}
