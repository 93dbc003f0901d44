/*
 * Routes the server's reply to a command permission check. An empty reply lets the presenter run
 * the command; a non-empty reply or a network failure is reported to listeners as a type 1 (error)
 * result.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CheckRightListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    CheckRightListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    @Override
    public void onSuccess(Object result) {
        handleRightCheck((String) result);
    }

    @Override
    public void onError(NetroidError error) {
        presenter.notifyCommandResult(command, 1, error.getMessage());
    }

    /**
     * An empty or null message means the check passed, and any text is passed on as the refusal
     * reason.
     */
    public void handleRightCheck(String message) {
        if (TextUtils.isEmpty(message)) {
            presenter.dispatchCommand(command);
        } else {
            presenter.notifyCommandResult(command, 1, message);
        }
    }
}
