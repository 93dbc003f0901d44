/*
 * Base support-library fragment that takes a class id from XConnectionManager in onCreate and
 * manages at most one blocking progress dialog. On pause it also dismisses a showing alertDialog.
 */
package com.welritor.erp.library.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.android.log.FileLog;
import com.welritor.android.www.XConnectionManager;

public abstract class BaseFragment extends Fragment {

    protected int classGuid;
    protected AlertDialog alertDialog = null;
    /**
     * Holds the one progress dialog; null means none is showing.
     */
    private ProgressDialog progressDialog;

    public BaseFragment() {

    }

    public void needHideProgress() {
        if (progressDialog == null) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            FileLog.e("BaseFragment.needHideProgress", e);
        }
        // Cleared even if dismiss threw, so a later needShowProgress can create a new dialog.
        progressDialog = null;
    }

    /**
     * Does nothing while a dialog is already shown. It builds the dialog on getActivity(), so call
     * it only while the fragment is attached.
     */
    public void needShowProgress(String message) {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close it; only needHideProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The reference is cleared only when the dialog was showing; a hidden dialog stays
            // referenced.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
            FileLog.e("BaseFragment.onPause", e);
        }
    }
}
