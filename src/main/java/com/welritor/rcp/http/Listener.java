/*
 * Only onSuccess must be implemented; the error, cancel and progress callbacks do nothing unless
 * overridden.
 */
package com.welritor.rcp.http;

/**
 * 请求结果回调, 在主线程执行
 */
public abstract class Listener<T> {

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onCancel() {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
