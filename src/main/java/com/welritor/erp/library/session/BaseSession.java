/*
 * Base for sessions that each keep one private SharedPreferences file, named "user_session_" plus
 * the key. Subclasses reload their cached fields in loadPreferences, which runs at construction
 * and on each refresh.
 */
package com.welritor.erp.library.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.welritor.android.ApplicationLoader;

public abstract class BaseSession {

    public interface Listener2 {
        void onRefresh();
    }

    /**
     * Static, so it is one lock shared by every subclass instance.
     */
    protected static final Object LOCK = new Object();

    private final String sessionKey;
    private final String prefsName;

    protected BaseSession(String sessionKey) {
        this.sessionKey = sessionKey;
        // prefsName must be set before loadPreferences runs, since getPreferences reads it.
        this.prefsName = buildSessionKey();

        // Runs inside the superclass constructor, so subclass field initializers run afterwards
        // and would overwrite what was loaded.
        loadPreferences();
    }

    protected final String buildSessionKey() {
        return String.format("user_session_%s", sessionKey);
    }

    protected SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    protected final void refreshSession(Listener2 listener2) {
        loadPreferences();

        if (listener2 != null) {
            listener2.onRefresh();
        }
    }

    protected abstract void loadPreferences();
}
