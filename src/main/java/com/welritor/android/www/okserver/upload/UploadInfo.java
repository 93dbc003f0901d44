/*
 * Holds an upload task's state code and listener; both fields are only read here and start as 0
 * and null.
 */
package com.welritor.android.www.okserver.upload;

import com.welritor.android.www.okserver.listener.UploadListener;

/**
 * 一个上传任务的状态(0-2 进行中, 3 完成, 4 出错)和它的回调
 */
public class UploadInfo {
    private int state;
    private UploadListener listener;

    public int getState() {
        return state;
    }

    public UploadListener getListener() {
        return listener;
    }
}
