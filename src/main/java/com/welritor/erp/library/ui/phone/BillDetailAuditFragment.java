/*
 * Shows an audit prompt with sender, create time and content from BillAuditDetailParams, plus
 * confirm and cancel buttons. Views are captured in onCreateView and filled in onActivityCreated,
 * so setAuditParams must be called before that point. Confirm reports true to the listener set by
 * setOnAuditListener, and cancel finishes the host activity.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.common.BillAuditDetailParams;

public class BillDetailAuditFragment extends Fragment implements View.OnClickListener {
    /**
     * Supplied from outside via setAuditParams. When it is still null at onActivityCreated, the
     * text views keep the layout defaults.
     */
    private BillAuditDetailParams auditParams;
    private OnAuditListener auditListener;

    /**
     * Kept from onCreateView so that onActivityCreated, which runs after it, can fill these views.
     */
    private TextView sendNameView;
    private TextView createDateView;
    private TextView contentView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (auditParams == null) {
            return;
        }
        // MESSAGE_SENDNAME fills the %s slot of the fixed label pattern.
        String title = String.format("\ufffd\u789c\ufffd[%s]:", auditParams.getParam("MESSAGE_SENDNAME"));
        sendNameView.setText(title);

        // The create time is shown as the raw parameter string, with no date formatting.
        createDateView.setText(auditParams.getParam("MESSAGE_CREATETIME"));
        contentView.setText(auditParams.getParam("MESSAGE_CONTENT"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.billdetail_audit_cancel) {
            getActivity().finish();
        } else if (id == ViewIds.billdetail_audit_ok) {
            // Without a listener, confirm does nothing; true is the only value ever passed.
            if (auditListener != null) {
                auditListener.setOnIsAudit(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billform_aduit, container, false);
        sendNameView = (TextView) view.findViewById(ViewIds.billdetail_audit_sendname);
        createDateView = (TextView) view.findViewById(ViewIds.billdetail_audit_createdate);
        contentView = (TextView) view.findViewById(ViewIds.billdetail_audit_msgcontent);
        view.findViewById(ViewIds.billdetail_audit_ok).setOnClickListener(this);
        view.findViewById(ViewIds.billdetail_audit_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before onActivityCreated for the texts to be filled. Values set later are not
     * shown until the next onActivityCreated.
     */
    public void setAuditParams(BillAuditDetailParams auditParams) {
        this.auditParams = auditParams;
    }

    /**
     * Only needs to be set before the user presses confirm, since onClick reads it at that moment.
     */
    public void setOnAuditListener(OnAuditListener auditListener) {
        this.auditListener = auditListener;
    }

    public static interface OnAuditListener {
        void setOnIsAudit(boolean audit);
    }
}
