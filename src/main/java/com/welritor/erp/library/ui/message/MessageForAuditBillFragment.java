/*
 * Shows one message's sender, time and content from the Bundle under ARGUMENT_KEY_MESSAGE, and
 * shows an audit bar for messages of type "4". Confirm parses the message's config and hands two
 * of its values to the host activity through AuditCallback. Cancel finishes the host activity. The
 * message is built in onCreate and read by both onCreateView and onClick.
 */
package com.welritor.erp.library.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.message.MessageHelper;
import com.welritor.erp.library.model.RmMessage;

public class MessageForAuditBillFragment extends Fragment implements View.OnClickListener {

    /**
     * Null unless the host activity implements AuditCallback; onClick checks it before use.
     */
    private AuditCallback auditCallback;
    private RmMessage message;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof AuditCallback) {
            auditCallback = (AuditCallback) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the whole host activity, not just this fragment.
        if (id == ViewIds.billdetail_audit_cancel) {
            getActivity().finish();
        } else if (id == ViewIds.billdetail_audit_ok) {
            // auditCallback is taken from the host activity when it implements AuditCallback;
            // otherwise confirm does nothing.
            if (auditCallback != null) {
                // Entries 1 and 2 of the parsed config become the id and form code, so
                // parseJumpConfig must return at least three entries.
                String[] configs = MessageHelper.parseJumpConfig(message.getValue().getString("config"));
                auditCallback.onConfirm(configs[1], configs[2]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = RmMessage.newInstance(getArguments().getBundle("ARGUMENT_KEY_MESSAGE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billform_aduit, container, false);
        Bundle messageContent = message.getValue();
        TextView tvSendName = (TextView) view.findViewById(ViewIds.billdetail_audit_sendname);
        // A missing "from" value is concatenated as the text "null".
        String sendName = "来自:" + messageContent.getString("from");
        tvSendName.setText(sendName);

        TextView tvCreateTime = (TextView) view.findViewById(ViewIds.billdetail_audit_createdate);
        // getLong returns 0 when "time" is absent. The value is read as epoch milliseconds, then
        // shown as date and time in abbreviated 12-hour form.
        long time = messageContent.getLong("time");
        tvCreateTime.setText(DateUtils.formatDateTime(getActivity(), time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_ABBREV_ALL));

        TextView tvContent = (TextView) view.findViewById(ViewIds.billdetail_audit_msgcontent);
        String sendContent = messageContent.getString("content");
        tvContent.setText(sendContent);
        View auditbar = view.findViewById(ViewIds.message_audit_bar);

        // TextUtils.equals compares null-safely, so a missing type hides the bar. Only type "4"
        // attaches this fragment as click listener, so the other types never reach onClick.
        if (TextUtils.equals("4", messageContent.getString("type"))) {
            auditbar.setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.billdetail_audit_ok).setOnClickListener(this);
            view.findViewById(ViewIds.billdetail_audit_cancel).setOnClickListener(this);
        } else {
            auditbar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the host activity to receive the confirm action with the id and form code
     * taken from the message config.
     */
    public interface AuditCallback {
        void onConfirm(String id, String formCode);
    }
}
