/*
 * Dialog button handler that copies an upload error reason to the system clipboard behind a fixed
 * Chinese error prefix; the confirm activity serves only as the Context for the clipboard service.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class ClipboardCopyListener implements DialogInterface.OnClickListener {

    final NoClosePDConfirmActivity activity;
    final String text;

    ClipboardCopyListener(NoClosePDConfirmActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the ClipData label, and the copied content is the formatted string, so a
        // null reason is copied as the word null after the prefix.
        ClipData clip = ClipData.newPlainText("text", String.format("上传盘点数据异常!原因:%s", text));
        clipboard.setPrimaryClip(clip);
    }
}
