/*
 * HTTP listener for creating the recount table. Success and error both end in the fragment's
 * onCreateTableResult with a message string.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class InventoryAgainTableCallback extends Listener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableCallback(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    public void showMessage(String message) {
        fragment.onCreateTableResult(message);
    }

    @Override
    public void onError(NetroidError error) {
        String message = error.getMessage();
        // A null or empty error message is replaced by a fixed default text, so the fragment never
        // receives an empty string on error.
        fragment.onCreateTableResult(message == null || message.isEmpty() ? "生成复盘表失败" : message);
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so any other response type throws here.
        showMessage((String) response);
    }
}
