package com.welritor.android;

import android.app.Application;

/**
 * The loader the application uses when it brings no loader of its own.
 */
public class DefaultApplicationLoader extends ApplicationLoader {

    /**
     * The application itself becomes the application context.
     */
    public DefaultApplicationLoader(Application application) {
        super(application);
    }
}
