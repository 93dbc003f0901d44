/*
 * Builds the argument Bundle for form screens, writing the cookie key and the form type, method
 * and form name under fixed string keys.
 */
package com.welritor.erp.inventory.util;

import android.os.Bundle;

public class FormBundles {

    public static Bundle createArgs(String cookieKey) {
        Bundle arguments = new Bundle();
        putCookieKey(arguments, cookieKey);
        return arguments;
    }

    public static void putCookieKey(Bundle args, String cookieKey) {
        args.putString("cookiekey", cookieKey);
    }

    public static void putFormArgs(Bundle bundle, String type, int method, String form) {
        bundle.putString("TYPE", type);
        bundle.putInt("METHOD", method);
        bundle.putString("inventory_form", form);
    }
}
