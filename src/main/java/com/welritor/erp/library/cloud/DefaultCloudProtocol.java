/*
 * Default cloud request that is its own HeadersProvider, building identity headers from the facade
 * entry, the app facade token and a device id.
 */
package com.welritor.erp.library.cloud;

import android.text.TextUtils;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.common.DeviceUniqueID;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.helper.StringDefaults;

import java.util.HashMap;
import java.util.Map;

public class DefaultCloudProtocol extends CloudProtocol implements HeadersProvider {

    public DefaultCloudProtocol(String serverUrl, String handlerName, String queryType, Map<String, String> args) {
        super(serverUrl, handlerName, queryType, args);
    }

    @Override
    public HeadersProvider getParamsProvider() {
        return this;
    }

    @Override
    public Map<String, String> buildHeaders(CloudFacadesEntity cloudFacade) {
        Map<String, String> clientHeaders = new HashMap<>();
        String erpUserCode = null;
        String grantType = "YY365USER";
        if (cloudFacade != null) {
            erpUserCode = cloudFacade.getErpUserCode();
            grantType = TextUtils.isEmpty(cloudFacade.getGrantType()) ? grantType : cloudFacade.getGrantType();
        }
        if (!TextUtils.isEmpty(erpUserCode)) {
            clientHeaders.put("UserERPCode", StringDefaults.nullToEmpty(erpUserCode));
        }
        clientHeaders.put("UserToken", StringDefaults.nullToEmpty(getToken2()));
        clientHeaders.put("GrantType", grantType);
        clientHeaders.put("CLIENTID", DeviceUniqueID.createDeviceUniqueId(ApplicationLoader.applicationContext));
        return clientHeaders;
    }


    /**
     * Token source for the UserToken header; subclasses can override it.
     */
    protected String getToken2() {
        return AppFacadeToken.getInstance().getToken();
    }
}
