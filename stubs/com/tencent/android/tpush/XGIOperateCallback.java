/*
 * Stand-in for com.tencent.android.tpush.XGIOperateCallback (Tencent XG push SDK, not served): told
 * whether a push operation (a registration: data is the token) succeeded.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
