/*
 * Base receiver for push-service callbacks that keeps registration and tag state in the app's
 * default SharedPreferences and leaves app-specific reactions to subclasses. A registration result
 * is saved under "push_register_result" and "push_token", then passed to
 * PushHelper.saveRegistration and then to onTokenReceived, in that order. Successful tag set and
 * delete results add or remove the tag name in the "push_tags" string set. Notification clicks are
 * routed by action type to three abstract click hooks, and the unregister and shown-notification
 * callbacks do nothing.
 */
package com.welritor.push.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import push.PushHelper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;

import java.util.HashSet;
import java.util.Set;

public abstract class MessageReceiver extends XGPushBaseReceiver {

    /**
     * 注册之后调用，带注册结果
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // Without a context or a result nothing is stored and no hook runs.
        if (context == null || xgPushRegisterResult == null) {
            return;
        }
        // The token is kept only for error code 0; on any other code null goes to PushHelper and
        // onTokenReceived while "" is stored in preferences.
        String token = null;
        if (errorCode == 0) {
            token = xgPushRegisterResult.getToken();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("push_register_result", errorCode);
        editor.putString("push_token", ((token != null) ? token : ""));
        // commit writes synchronously, so both values are saved before PushHelper and the subclass
        // hook run.
        editor.commit();

        PushHelper.saveRegistration(context, errorCode, token);
        onTokenReceived(context, token);
    }

    /**
     * 反注册之后调用
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    /**
     * 设置标签之后调用
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        if (errorCode == 0) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A copy is edited because the set returned by getStringSet must not be modified in
            // place; a tag that is already recorded causes no write.
            Set<String> tags = new HashSet<String>(sharedPreferences.getStringSet("push_tags", new HashSet<String>()));
            if (!tags.contains(tagName)) {
                tags.add(tagName);
                sharedPreferences.edit().putStringSet("push_tags", tags).commit();
            }
        }
    }


    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The set is rewritten only when the tag was recorded; failed deletions leave it
            // unchanged.
            Set<String> tags = new HashSet<String>(sharedPreferences.getStringSet("push_tags", new HashSet<String>()));
            if (tags.contains(tagName)) {
                tags.remove(tagName);
                sharedPreferences.edit().putStringSet("push_tags", tags).commit();
            }
        }
    }


    /**
     * 通知在通知栏中点击了
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
        if (context == null || clickedResult == null) {
            return;
        }
        // The action type is compared as a long; 0 and 2 have their own hooks and every other
        // value falls through to onClickedOther.
        if (clickedResult.getActionType() == 0L) {
            onClickedActivity(context, clickedResult);
        } else if (clickedResult.getActionType() == 2L) {
            onClickedUrl(context, clickedResult);
        } else {
            onClickedOther(context, clickedResult);
        }
    }

    /**
     * 通知在通知栏中弹出
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    /**
     * Receives the new token, or null when registration failed.
     */
    protected abstract void onTokenReceived(Context context, String token);

    protected abstract void onClickedUrl(Context context, XGPushClickedResult message);

    protected abstract void onClickedActivity(Context context, XGPushClickedResult message);

    protected abstract void onClickedOther(Context context, XGPushClickedResult message);

}
