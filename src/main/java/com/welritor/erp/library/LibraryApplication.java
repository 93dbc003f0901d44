/*
 * After the base onCreate runs, registers the handler returned by getLoader, but only in the main
 * process.
 */
package com.welritor.erp.library;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.push.NotificationHandler;
import com.welritor.erp.library.push.NotificationRegistrar;

public abstract class LibraryApplication extends RootApplication {

    /**
     * Overridable factory that returns a new handler on each call.
     */
    protected NotificationHandler getLoader() {
        return new NotificationHandler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AndroidUtilities.isMainProcess(this)) {
            NotificationRegistrar.setNotificationHandler(getLoader());
        }
    }

}
