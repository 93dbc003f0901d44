package com.welritor.erp.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.facade2.ErpApiClient;

/**
 * Fragment that talks to the ERP of one facade: the cookie key comes from the arguments
 * (COOKIEKEY or TARGET_COOKIE_KEY, else "facade_app") and requestClient sends to it.
 */
public class CloudERPBaseFragment extends Fragment {

    protected String cookieKey = "facade_app";
    protected ErpApiClient requestClient;

    /**
     * Rebuilds the client for the new cookie key and cancels the old client's requests first.
     */
    protected void readCookieKey(Bundle arguments) {
        cookieKey = CookieKeyHelper.getCookieKey(arguments);
        if (requestClient != null) {
            requestClient.cancelRequests();
        }
        // Call this only while the fragment is attached, because getActivity() returns null
        // otherwise.
        requestClient = new ErpApiClient(getActivity(), cookieKey);
    }

    @Override
    public void onDestroy() {
        // Null when readCookieKey was never called.
        if (requestClient != null) {
            requestClient.cancelRequests();
        }
        super.onDestroy();
    }
}
