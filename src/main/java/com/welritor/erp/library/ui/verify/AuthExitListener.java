/*
 * Dialog button handler that closes the dialog and then finishes the activity hosting the auth
 * fragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AuthExitListener implements DialogInterface.OnClickListener {
    final LoginAuthFragment fragment;

    AuthExitListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
