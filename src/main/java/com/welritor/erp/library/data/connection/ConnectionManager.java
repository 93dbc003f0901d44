package com.welritor.erp.library.data.connection;

/**
 * Connection management of the library's local database; a screen that holds a database
 * connection registers a Callback to rebuild it.
 */
public class ConnectionManager {

    public interface Callback {
        /**
         * Implementors reopen whatever database connection they hold.
         */
        void refreshDbConnection();
    }
}
