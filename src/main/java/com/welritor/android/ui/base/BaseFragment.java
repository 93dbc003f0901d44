package com.welritor.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.android.www.XConnectionManager;

/**
 * Base of the framework's fragments: requests sent with classGuid are cancelled when the fragment
 * is destroyed.
 */
public class BaseFragment extends Fragment {

    protected int classGuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each created fragment gets its own guid, so cancelling it stops only this fragment's
        // requests.
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    public void onDestroy() {
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
        super.onDestroy();
    }
}
