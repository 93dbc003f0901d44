/*
 * Base fragment that links requests to a per-instance id. onCreate gets a fresh classGuid from the
 * connection manager singleton, and onDestroy cancels the requests under that id before teardown.
 * It also keeps a facade name that subclasses can restore from saved state.
 */
package com.welritor.erp.library.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.auth.CookieKeyHelper;

public abstract class ERPFragment extends Fragment {

    private String facadeName = "facade_app";

    protected void restoreFacadeName(Bundle savedInstanceState) {
        facadeName = CookieKeyHelper.getCookieKey(savedInstanceState);
    }

    protected String getFacadeName() {
        return facadeName;
    }

    protected int classGuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    public void onDestroy() {
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
        super.onDestroy();
    }
}
