package com.welritor.erp.library.ui;

import android.os.Bundle;

import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.facade2.ErpApiClient;

/**
 * Screen that talks to the ERP of one facade: the cookie key comes from the intent (COOKIEKEY or
 * TARGET_COOKIE_KEY, else "facade_app") and cloudDefaultApi sends to it.
 */
public class CloudERPBaseActivity extends CustomBaseDarkActivity {

    public String currCookieKey = "facade_app";
    protected ErpApiClient cloudDefaultApi;

    /**
     * Rebuilds the client for the new cookie key. The old client's requests are cancelled first so
     * none keeps running against the old key.
     */
    protected void refreshCookieKey(Bundle extras) {
        currCookieKey = CookieKeyHelper.getCookieKey(extras);
        if (cloudDefaultApi != null) {
            cloudDefaultApi.cancelRequests();
        }
        cloudDefaultApi = new ErpApiClient(this, currCookieKey);
    }

    @Override
    protected void onDestroy() {
        // Null when refreshCookieKey was never called.
        if (cloudDefaultApi != null) {
            cloudDefaultApi.cancelRequests();
        }
        super.onDestroy();
    }
}
