/*
 * Builds an AlertDialog that shows one message. It inflates a layout, finds the sender, content
 * and time text views, and fills them from the message's Bundle, whose keys are the ones
 * MessageHelper.buildMessageBundle writes. A null message leaves the views as inflated, and the
 * dialog is still returned.
 */
package com.welritor.erp.library.message;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.model.RmMessage;

public class MessageDialogHelper {
    public static AlertDialog createMessageDialog(Context context, RmMessage message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null parent means the layout root is not attached anywhere; the dialog's setView
        // hosts it instead.
        View view = inflater.inflate(LayoutIds.dialog_normal_message, null);

        TextView fromView = (TextView) view.findViewById(android.R.id.text1);
        TextView contentView = (TextView) view.findViewById(android.R.id.text2);
        TextView timeView = (TextView) view.findViewById(ViewIds.normal_message_date);

        if (message != null) {
            Bundle bundle = message.getValue();
            String from = bundle.getString(RmMessage.KEY_FROME);
            String content = bundle.getString(RmMessage.KEY_CONTENT);
            // Bundle.getLong gives 0 for a missing key, and buildMessageBundle stores 0L for a
            // missing send time, so either case formats time 0, the Unix epoch.
            long time = bundle.getLong(RmMessage.KEY_TIME);

            // A null sender is concatenated as the text "null" after the fixed prefix.
            fromView.setText("来自：" + from);
            contentView.setText(content);
            // Shows date, weekday and a 12-hour time, all abbreviated, in the device locale's
            // wording.
            timeView.setText(DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_ABBREV_ALL));
        }
        return new AlertDialog.Builder(context).setTitle("消息查看").setView(view).create();
    }
}
