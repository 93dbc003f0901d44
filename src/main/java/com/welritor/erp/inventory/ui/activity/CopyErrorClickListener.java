/*
 * A dialog button handler that puts the upload error message on the clipboard as plain text,
 * behind a fixed label, so the user can paste it somewhere else.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyErrorClickListener implements DialogInterface.OnClickListener {
    final InventoryPDConfirmActivity activity;
    final String errorMessage;

    CopyErrorClickListener(InventoryPDConfirmActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If errorMessage is null, String.format writes the text "null" in its place.
        cmb.setPrimaryClip(ClipData.newPlainText("text", String.format("上传盘点数据异常!原因:%s", errorMessage)));
    }
}
