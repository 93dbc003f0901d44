package com.welritor.erp.library.config2;

/**
 * The signed-in user's settings; reload reads the cached user again.
 */
public class UserConfig {
    private static final UserConfig instance = new UserConfig();

    public static UserConfig getInstance() {
        return instance;
    }

    public void reload() {
        // No state is held here. Each reload reads the cached user again.
        UserSessionCache.loadUser();
    }
}
