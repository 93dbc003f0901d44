/*
 * Keeps a session's key, token, update time and LoginInfo. The LoginInfo is held as an object but
 * handed to storage as bytes: getUserInfo serializes it and setUserInfo deserializes it through
 * SerializedData. updateLoginInfo rebuilds the LoginInfo from a server map and uses the user GUID
 * as the token.
 */
package com.welritor.erp.library.db.entity;

import com.welritor.android.io.SerializedData;

import java.util.HashMap;

public class SessionEntity {
    private String key;
    private String token;
    private long updated;
    private LoginInfo userInfo;

    public String getKey() {
        return this.key;
    }

    public LoginInfo getLoginInfo() {
        return this.userInfo;
    }

    public String getToken() {
        return this.token;
    }

    public long getUpdated() {
        return updated;
    }

    public byte[] getUserInfo() {
        // Serializes afresh on every call, so the bytes reflect the current userInfo.
        return SerializedData.getInstance().toBytes(userInfo,LoginInfo.class);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUserInfo(byte[] userInfo) {
        this.userInfo = SerializedData.getInstance().toEntity(userInfo, LoginInfo.class);
    }

    /**
     * The token becomes LoginInfo.UserGuid, which is null when the map is null or empty.
     */
    public void updateLoginInfo(HashMap<String, Object> loginInfo) {
        //构建登陆用户信息
        userInfo = new LoginInfo(loginInfo);
        setToken(userInfo.UserGuid);
    }
}
