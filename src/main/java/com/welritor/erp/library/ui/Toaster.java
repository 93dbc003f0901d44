/*
 * Shows a short toast centered on the screen instead of at the default position.
 */
package com.welritor.erp.library.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Toaster {

    public static void show(Context
                                    context, CharSequence msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
