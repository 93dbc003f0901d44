/*
 * Receives upload progress, the finished result of type T, and failures with a message and
 * exception.
 */
package com.welritor.android.www.okserver.listener;

import com.welritor.android.www.okserver.upload.UploadInfo;

/**
 * 上传状态回调, 在主线程执行
 */
public abstract class UploadListener<T> {

    public abstract void onProgress(UploadInfo uploadInfo);

    public abstract void onFinish(T t);

    public abstract void onError(UploadInfo uploadInfo, String errorMsg, Exception e);
}
