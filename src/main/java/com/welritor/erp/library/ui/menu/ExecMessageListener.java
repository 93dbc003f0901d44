/*
 * Reports the reply to a submitted bill command to the presenter's listeners. Empty text means
 * success: any non-empty reply becomes type 1 (error) with that text, and an empty or null reply
 * becomes type 0.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class ExecMessageListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    ExecMessageListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    @Override
    public void onSuccess(Object result) {
        handleExecMessage((String) result);
    }

    @Override
    public void onError(NetroidError error) {
        presenter.notifyCommandResult(command, 1, error.getMessage());
    }

    public void handleExecMessage(String result) {
        presenter.notifyCommandResult(command, !TextUtils.isEmpty(result) ? 1 : 0, result);
    }
}
