/*
 * Stand-in for com.tencent.android.tpush.XGPushClickedResult (Tencent XG push SDK, not served): a
 * tapped notification and what its tap opens (0 an activity, 2 a url, else other).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final long actionType;

    public XGPushClickedResult(long actionType) {
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
