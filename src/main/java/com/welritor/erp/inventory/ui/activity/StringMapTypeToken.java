package com.welritor.erp.inventory.ui.activity;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

/**
 * TypeToken subclass that captures LinkedTreeMap<String, String> as a generic type, which Gson can
 * then read through reflection.
 */
class StringMapTypeToken extends TypeToken<LinkedTreeMap<String, String>> {
    final ChangePasswordActivity activity;

    StringMapTypeToken(final ChangePasswordActivity activity) {
        this.activity = activity;
    }
}
