/*
 * Shows a plain message in an AlertDialog built from a custom layout and marks the message as read
 * once the host activity is created. The MessageObject comes from the MESSAGE_ITEM argument in
 * onCreate, before onCreateDialog and onActivityCreated read it.
 */
package com.welritor.erp.library.ui.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.model.MessageObject;

public class NormalMessageDialog extends DialogFragment {
    private MessageObject message;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, so a recreated dialog sends the mark-as-read request
        // again for the same guid.
        if (message != null) {
            String guid = message.guid;
            MessageReadHelper.markAsRead(getActivity(), guid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the arguments lack MESSAGE_ITEM. The other callbacks then skip filling the
        // views and skip marking the message as read.
        message = (MessageObject) getArguments().getSerializable("MESSAGE_ITEM");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.dialog_normal_message, null);
        TextView sendName = (TextView) view.findViewById(android.R.id.text1);
        TextView title = (TextView) view.findViewById(android.R.id.text2);
        TextView date = (TextView) view.findViewById(ViewIds.normal_message_date);
        // Without a message the dialog still opens, showing the layout's default texts.
        if (message != null) {
            sendName.setText("来自：" + message.sendname);
            title.setText(message.messagetitle.toString());
            // millis is epoch milliseconds. The flags show weekday, date and 12-hour time, all
            // abbreviated.
            date.setText(DateUtils.formatDateTime(getActivity(), message.millis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_ABBREV_ALL));
        }
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}
