/*
 * Connection-manager callback that, when asked to refresh the database connection, has the
 * DBInterface singleton update its connection, passing the auth activity.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.data.connection.ConnectionManager;
import com.welritor.erp.library.db.DBInterface;

class DbConnectionCallback implements ConnectionManager.Callback {
    final AuthBaseActivity activity;

    DbConnectionCallback(AuthBaseActivity authBaseActivity) {
        activity = authBaseActivity;
    }

    @Override
    public void refreshDbConnection() {
        DBInterface.instance().updateDBConn(activity);
    }
}
