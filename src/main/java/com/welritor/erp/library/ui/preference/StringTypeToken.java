/*
 * Gson type token for String that holds a reference to the account settings activity.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String> {
    final AccountSettingActivity activity;

    StringTypeToken(AccountSettingActivity activity) {
        this.activity = activity;
    }
}
