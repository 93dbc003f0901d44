/*
 * Turns the reply to a shortcut update into one onShortcutUpdated call on MenuChildesFragment. A
 * null argument means success, and a non-null string is the error text to show.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuChildesListener extends Listener {
    final MenuChildesFragment fragment;

    MenuChildesListener(MenuChildesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(NetroidError error) {
        String message = error.getMessage();
        // An empty or missing error message falls back to a fixed failure text, so the error path
        // never passes null.
        fragment.onShortcutUpdated(message == null || message.isEmpty() ? "更新失败" : message);
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((String) response);
    }

    public void handleResult(String response) {
        String errormessage = "";
        // Boolean.valueOf is true only for "true" in any case, so any other reply, including null,
        // is treated as a failure.
        if (Boolean.valueOf(response)) {
            errormessage = null;
        } else {
            errormessage = "更新失败";
        }
        fragment.onShortcutUpdated(errormessage);
    }
}
