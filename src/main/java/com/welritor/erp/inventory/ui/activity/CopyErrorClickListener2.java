/*
 * Copies an error message to the system clipboard as plain text. The message is placed after a
 * fixed Chinese prefix with String.format, and the owning confirm screen is used as the Context
 * for the clipboard service.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainConfirmActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

class CopyErrorClickListener2 implements DialogInterface.OnClickListener {
    final InventoryAgainConfirmActivity activity;
    final String message;

    CopyErrorClickListener2(InventoryAgainConfirmActivity instance,String message) {
        this.activity = instance;
        this.message = message;
    }

    /**
     * The dialog and button index are ignored, so every button wired to this listener copies the
     * same text.
     */
    @Override
    public void onClick(DialogInterface dialog,int which) {
        ((ClipboardManager) this.activity.getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText("text", String.format("上传盘点数据异常!原因:%s", this.message)));
    }
}
