/*
 * PreferenceMarker implementation that only holds a LoginFragment reference and adds no behaviour
 * of its own.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.PreferenceMarker;

class LoginPreferenceWatcher implements PreferenceMarker {
    final LoginFragment fragment;

    LoginPreferenceWatcher(final LoginFragment fragment) {
        this.fragment = fragment;
    }
}
