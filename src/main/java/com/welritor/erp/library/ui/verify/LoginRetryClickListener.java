/*
 * Click handler that shows LoginFragment's database list whenever the bound view is tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginRetryClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginRetryClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.showDatabaseList();
    }
}
