/*
 * Shows a progress dialog that cannot be cancelled while the node preference processes data, and
 * dismisses it when processing completes.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.app.ProgressDialog;

class NodeProgressListener implements CardEditNodePreference.CardEditNodeListener {
    final EditFragment fragment;

    NodeProgressListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataUpdateProgress(boolean completed) {
        if (completed) {
            if (fragment.mNodeProgressDialog != null) {
                fragment.mNodeProgressDialog.dismiss();
            }
        } else {
            // A dialog already on screen is left alone, so repeated start signals do not stack.
            if (fragment.mNodeProgressDialog != null && fragment.mNodeProgressDialog.isShowing()) {
                return;
            }
            // The dialog is built once with a fixed message and reused on later starts.
            if (fragment.mNodeProgressDialog == null) {
                fragment.mNodeProgressDialog = new ProgressDialog(fragment.getActivity());
                fragment.mNodeProgressDialog.setMessage("正在处理数据...");
                fragment.mNodeProgressDialog.setIndeterminate(true);
                fragment.mNodeProgressDialog.setCancelable(false);
            }
            fragment.mNodeProgressDialog.show();
        }
    }
}
