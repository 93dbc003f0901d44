/*
 * Builds a user record. The user id always comes from the first element of the "app_server"
 * facade's token pair, whatever the map holds. Nick and avatar URL come from the USERNICK and
 * AVATARURL entries, and a null or empty map leaves both null.
 */
package com.welritor.erp.library.model;

import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.util.Map;

public class UserEntity {
    public final String userId;
    public final String nick;
    public final String avatarUrl;

    public UserEntity(Map<String, String> data) {
        userId = FacadeSessionManager.getInstance().getFacade("app_server").handleToken().first;
        if (data != null && data.size() > 0) {
            avatarUrl = data.get("AVATARURL");
            nick = data.get("USERNICK");
        } else {
            nick = null;
            avatarUrl = null;
        }
    }
}
