/*
 * Handles the FacadeClient reply to the login message that FacadeAuthHandler sends. It reads the
 * response text as a JSON object, flattens its top-level fields into a map and asks the owner to
 * store the session. It then resumes or fails the waiting request through the delegate.
 */
package com.welritor.erp.library.facade;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auth回调实例
 */
class RetryAuthCallback implements BaseClient.Callback {
    final RetryAuthTokenDelegate delegate;
    final FacadeAuthHandler owner;

    RetryAuthCallback(FacadeAuthHandler owner, RetryAuthTokenDelegate callback) {
        this.owner = owner;
        delegate = callback;
    }


    @Override
    public void onResult(Message message, Message exception) {
        String errorMessage = null;
        if (exception == null) {
            //无异常，正常进行登录验证
            String jsonText = (String) ((ResponseProtocol) message.protocol).getResponse();
            try {
                //解析Json为map集合
                JSONObject jsonObject = new JSONObject(jsonText);
                Iterator<String> iter = jsonObject.keys();
                HashMap<String, Object> map = new HashMap<>();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // getString turns each top-level value, including numbers and nested objects,
                    // into its string form, so checkSession sees only strings.
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
                if (map.size() > 0) {
                    //校验当前会话，并更新,返回异常
                    errorMessage = owner.checkSession(owner.facadeName, map);
                } else {
                    // An empty object "{}" and unparsable text both fail with the same message.
                    errorMessage = "服务令牌验证异常";
                }
            } catch (JSONException je) {
                errorMessage = "服务令牌验证异常";
            }
        } else {
            //方法处理异常
            errorMessage = String.format("服务令牌验证异常,原因:%s", exception.msg);
        }
        if (TextUtils.isEmpty(errorMessage)) {
            //没有异常,恢复原请求
            delegate.restoreRequest();
        } else {
            //认证异常,抛出异常
            delegate.authFail(errorMessage);
        }
    }
}
