/*
 * Delivers upload state changes on the handler's thread. Each message carries a MessageBean, and
 * the state of its UploadInfo picks which UploadListener callbacks fire. They fire first on the
 * global listener and then on the task's own listener. Messages whose obj is null are dropped.
 */
package com.welritor.android.www.okserver.upload;

import android.os.Handler;
import android.os.Message;

import com.welritor.android.www.okserver.listener.UploadListener;

public class UploadUIHandler extends Handler {
    private UploadListener globalDownloadListener;

    /**
     * States 0, 1 and 2 fire only onProgress; 3 fires onProgress then onFinish with data; 4 fires
     * onProgress then onError with the message and exception; any other state fires nothing.
     */
    private void dispatch(UploadListener listener, UploadInfo info, Object data, String errorMsg, Exception e) {
        int state = info.getState();
        if (state != 0 && state != 1 && state != 2) {
            if (state == 3) {
                listener.onProgress(info);
                listener.onFinish(data);
            }
        } else {
            listener.onProgress(info);
        }

        if (state == 4) {
            listener.onProgress(info);
            listener.onError(info, errorMsg, e);
        }

    }

    @Override
    public void handleMessage(Message message) {
        MessageBean bean = (MessageBean) message.obj;
        if (bean != null) {
            UploadInfo uploadInfo = bean.uploadInfo;
            String errorMsg = bean.errorMsg;
            Exception e = bean.e;
            Object data = bean.data;
            if (this.globalDownloadListener != null) {
                this.dispatch(this.globalDownloadListener, uploadInfo, data, errorMsg, e);
            }

            UploadListener listener = uploadInfo.getListener();
            if (listener != null) {
                this.dispatch(listener, uploadInfo, data, errorMsg, e);
            }
        }

    }

    public void setGlobalDownloadListener(UploadListener uploadListener) {
        this.globalDownloadListener = uploadListener;
    }

    /**
     * Fields are public and read directly in handleMessage, where the raw cast drops the data
     * type.
     */
    public static class MessageBean<T> {
        public T data;
        public Exception e;
        public String errorMsg;
        public UploadInfo uploadInfo;
    }
}
