/*
 * Handles the reply to a command's stored procedure, passing the server's own return value and
 * message to listeners unchanged; network errors are reported as type 1.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class ExecProcListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    ExecProcListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    @Override
    public void onSuccess(Object result) {
        handleExecResult((HashMap<String, Object>) result);
    }

    @Override
    public void onError(NetroidError error) {
        presenter.notifyCommandResult(command, 1, error.getMessage());
    }

    public void handleExecResult(HashMap<String, Object> result) {
        // Both RETURNMSG and RETURNVALUE must be present, and RETURNVALUE must be an integer
        // string; for example "0" yields type 0, a confirmation for listeners.
        String message = result.get("RETURNMSG").toString();
        int value = Integer.parseInt(result.get("RETURNVALUE").toString());
        presenter.notifyCommandResult(command, value, message);
    }
}
