/*
 * Wraps a Bundle that holds one message's fields under the KEY_ constants. MessageHelper fills
 * that Bundle and MessageDialogHelper reads it. The instance initializer gives each object an
 * empty Bundle, but newInstance replaces it with the caller's, so a null argument makes getValue
 * return null. getValue returns the held Bundle itself.
 */
package com.welritor.erp.library.model;

import android.os.Bundle;

public class RmMessage {
    public static final String KEY_GUID = "guid";
    public static final String KEY_TIME = "time";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_FROME = "from";
    public static final String KEY_TO = "to";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TYPE_NAME = "typename";
    public static final String KEY_STATE = "state";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_LEVEL = "level";

    private Bundle mValue;

    {
        mValue = new Bundle();
    }

    public static RmMessage newInstance(Bundle value) {
        RmMessage message = new RmMessage();
        message.mValue = value;
        return message;
    }

    public Bundle getValue() {
        return mValue;
    }
}
