/*
 * A list fragment for an expanded bill brief, driven by an ExpandDataManager. onCreate creates the
 * manager and gives it a menu callback and, through its selector, the expandListener approve
 * config. Once the activity exists, it posts a data request to the manager's handler and sets the
 * item click listener. The filter and refresh buttons get their listeners in onCreateView.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.expand.ExpandDataManager;

public class BillBriefExpandFragment extends ListFragment {

    public static interface CommandMenuCallback {

        void createCommandMenuLayoutCallback(boolean isAdd);

        void onExecCommandMenuCallback();
    }


    CommandMenuCallback callback;
    /**
     * Passed to the selector once, in onCreate, so a value assigned after that does not reach the
     * selector.
     */
    BillApproveConfig expandListener;
    ExpandDataManager dataManager;
    private View cardView;
    /**
     * sendMessage drops the message while this is null.
     */
    private Handler handler;

    private void initDataManager() {
        dataManager = new ExpandDataManager(getActivity());
        dataManager.setMenuCallback(new BillBriefMenuCallback(this));
        dataManager.getSelector().setApproveConfig(expandListener);
    }

    final void sendMessage(int what) {
        if (handler != null) {
            Message.obtain(handler, what).sendToTarget();
        }
    }

    private void requestData() {
        // Posts what code 101 with no payload to the data manager's own handler, so the request is
        // handled there asynchronously.
        Message message = Message.obtain(dataManager.getHandler(), 101, null);
        message.sendToTarget();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
        getListView().setOnItemClickListener(new BillBriefItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_brief_expand, container, false);
        cardView = view.findViewById(ViewIds.bill_brief_card);
        view.findViewById(ViewIds.bill_brief_expand_filter).setOnClickListener(new BillBriefPrimaryClickListener(this));
        view.findViewById(ViewIds.bill_brief_expand_refresh).setOnClickListener(new BillBriefSecondaryClickListener(this));
        return view;
    }
}
