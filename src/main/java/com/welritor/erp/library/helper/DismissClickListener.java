/*
 * Click listener that closes its dialog whichever button was pressed.
 */
package com.welritor.erp.library.helper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
