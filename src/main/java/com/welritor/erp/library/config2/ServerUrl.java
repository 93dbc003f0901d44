/*
 * Resolves the base URL for "app_server". When the static override flag is set, the built-in
 * default is returned. Otherwise the URL of the registered facade is used. When no facade exists,
 * the default is registered as that facade and also returned for the current call.
 */
package com.welritor.erp.library.config2;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

public class ServerUrl {
    private static final String PROD_SERVER_URL = "http://im.host.example/app/";
    /**
     * Static and not persisted, so it is false again after each process start until
     * setUseDefaultUrl changes it.
     */
    private static boolean useDefaultUrl = false;

    public static String getServerUrl() {
        // 优先取用户配置的值，再取默认值
        if (useDefaultUrl) {
            return PROD_SERVER_URL;
        }
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("app_server");
        if (facade == null) {
            initDefaultServerUrl();
        }
        return facade != null ? facade.getUrl() : PROD_SERVER_URL;
    }

    public static void setUseDefaultUrl(boolean useDefaultUrl) {
        ServerUrl.useDefaultUrl = useDefaultUrl;
    }

    public static void initDefaultServerUrl() {
        FacadeSessionManager.getInstance().saveFacade("app_server", PROD_SERVER_URL);
    }
}
