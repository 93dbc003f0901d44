/*
 * Builds a facade's request endpoint by appending "/Request.axd" to its stored url; for example,
 * "a" becomes "a/Request.axd". It yields an empty string, with a log entry, when the facade or its
 * url is missing.
 */
package com.welritor.erp.library.facade2;

import android.text.TextUtils;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.rcp.http.NetroidLog;

public class ServerUrls {
    public static String buildRequestUrl(String erpUrl) {
        if (TextUtils.isEmpty(erpUrl)) {
            return "";
        }
        return String.format("%s/Request.axd", erpUrl);
    }

    public static String getRequestUrl(String host) {
        FacadesEntity erp = FacadeSessionManager.getInstance().getFacade(host);
        if (erp != null && !TextUtils.isEmpty(erp.getUrl())) {
            return buildRequestUrl(erp.getUrl());
        } else {
            NetroidLog.e("未能找到缓存cookie");
        }
        return "";
    }
}
