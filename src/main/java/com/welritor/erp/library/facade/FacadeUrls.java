/*
 * Builds a facade's request endpoint from the URL stored in its cached facade record.
 */
package com.welritor.erp.library.facade;

import android.text.TextUtils;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

public class FacadeUrls {
    public static String getRequestUrl(String facadeName) {
        String url = lookupUrl(facadeName);
        return url;
    }

    private static String lookupUrl(String facadeName) {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadeName);
        String url = null;
        if (facadesEntity != null) {
            String tempUrl = facadesEntity.getUrl();
            // A stored URL "base" becomes "base/Request.axd". An empty one is returned unchanged,
            // and a missing record gives null.
            if (!TextUtils.isEmpty(tempUrl)) {
                url = String.format("%s/Request.axd", tempUrl);
            } else {
                url = tempUrl;
            }
        }
        return url;
    }
}
