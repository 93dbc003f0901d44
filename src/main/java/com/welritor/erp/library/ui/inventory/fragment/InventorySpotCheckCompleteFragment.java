/*
 * Dialog that completes a spot check in three visible steps, each shown by a progress bar, a done
 * icon and a description line. Arguments read in onCreate supply the cookie, operator, bill number
 * and unit. A submit click calls resetViews and then startCompletion, which checks the bill number
 * and unit code as step 1 and sends the completion request as step 2. SpotCheckCompleteCallback
 * receives this fragment, and showResult and the step methods are its way back in. The completed
 * flag decides whether the submit or the close button is shown.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Request;

import java.util.HashMap;
import java.util.Map;

public class InventorySpotCheckCompleteFragment extends DialogFragment {

    /**
     * Read without a default, so this is null when the cookie argument is missing. It is passed to
     * RequestFacade with each completion request.
     */
    private String sessionCookie;

    private String accountCode;
    private String accountName;

    private String deviceCode;
    private String unitCode;
    private String unitName;

    /**
     * Each of the three steps has the same trio of views, which setStepRunning, setStepIdle and
     * resetViews change together.
     */
    private ProgressBar progressStep1;
    private View doneIcon1;
    private TextView descStep1;

    private ProgressBar progressStep2;
    private View doneIcon2;
    private TextView descStep2;

    private ProgressBar progressStep3;
    private ImageView doneIcon3;
    private TextView descStep3;

    /**
     * Visible only while not submitting; setSubmitting(true) hides it and shows closeButton
     * instead.
     */
    View submitButton;
    private View closeButton;

    /**
     * Kept so onDestroy can cancel it. Each send replaces it, so only the latest request is
     * tracked.
     */
    private RetryFacadeRequest request;

    /**
     * CompleteClickListener reads this to block a repeat completion, and onCreateView reads it to
     * choose which button to show.
     */
    boolean completed = false;
    private String billNo;

    /**
     * Step 1 shows as running while the arguments are checked. On failure it goes back to idle, a
     * toast has already been shown, and no request is sent. On success step 1 goes idle with its
     * done icon and step 2 is marked running before the request leaves, so step 2 stays in
     * progress until it is changed from outside this method.
     */
    final void startCompletion() {
        setStepRunning(1);
        if (!validateArguments()) {
            setStepIdle(1);
            return;
        }
        setStepIdle(1);
        setStepRunning(2);
        sendCompleteRequest();
    }

    /**
     * Marks step 1, 2 or 3 as in progress: progress bar visible, done icon hidden, text in
     * body_text_1. Any other number changes nothing.
     */
    private void setStepRunning(int step) {
        TextView desc = null;
        switch (step) {
            case 1:
                progressStep1.setVisibility(View.VISIBLE);
                doneIcon1.setVisibility(View.INVISIBLE);
                desc = descStep1;
                break;
            case 2:
                progressStep2.setVisibility(View.VISIBLE);
                doneIcon2.setVisibility(View.INVISIBLE);
                desc = descStep2;
                break;
            case 3:
                progressStep3.setVisibility(View.VISIBLE);
                doneIcon3.setVisibility(View.INVISIBLE);
                desc = descStep3;
                break;
            default:
                break;
        }
        if (desc != null) {
            desc.setTextColor(getResources().getColor(ColorResources.body_text_1));
        }
    }

    /**
     * Sets only step 3's icon (close on error, done otherwise) and its text. Visibility is not
     * changed, so the icon appears only after setStepIdle(3).
     */
    final void showResult(String desc, boolean error) {
        doneIcon3.setImageResource(error ? Drawables.ic_close : Drawables.ic_action_done);
        descStep3.setText(desc);
    }

    /**
     * The two buttons exclude each other: true shows only the close button and false shows only
     * the submit button.
     */
    private void setSubmitting(boolean b) {
        submitButton.setVisibility(b ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void sendCompleteRequest() {
        // Disabled before sending so that further clicks cannot start another request from this
        // button.
        submitButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();

        Context context = getActivity();

        // DJBH carries the bill number and FDBS the unit code; startCompletion has already checked
        // that both are non-empty.
        params.put("DJBH", billNo);
        params.put("FDBS", unitCode);

        HttpRequestParams httpParams = new HttpRequestParams("CloudInventoryFacade", "InventorySpotCheckComplete", params);

        this.request = RequestFacade.sendRequest(getActivity(), sessionCookie, httpParams, new SpotCheckCompleteCallback(this));
    }

    /**
     * Ends a step's running state: progress hidden, done icon shown, text in body_text_2. Numbers
     * outside 1-3 are ignored.
     */
    final void setStepIdle(int step) {
        TextView desc = null;
        switch (step) {
            case 1:
                progressStep1.setVisibility(View.INVISIBLE);
                doneIcon1.setVisibility(View.VISIBLE);
                desc = descStep1;
                break;
            case 2:
                progressStep2.setVisibility(View.INVISIBLE);
                doneIcon2.setVisibility(View.VISIBLE);
                desc = descStep2;
                break;
            case 3:
                progressStep3.setVisibility(View.INVISIBLE);
                doneIcon3.setVisibility(View.VISIBLE);
                desc = descStep3;
                break;
            default:
                break;
        }
        if (desc != null) {
            desc.setTextColor(getResources().getColor(ColorResources.body_text_2));
        }
    }

    // Accessors used by the request callback
    static void setStepRunning(InventorySpotCheckCompleteFragment fragment, int step) {
        fragment.setStepRunning(step);
    }

    static void setSubmitting(InventorySpotCheckCompleteFragment fragment, boolean submitting) {
        fragment.setSubmitting(submitting);
    }

    /**
     * Checks the bill number before the unit code and stops at the first empty one, so at most one
     * toast is shown.
     */
    private boolean validateArguments() {
        if (TextUtils.isEmpty(billNo)) {
            Toast.makeText(getActivity(), "盘点方案获取错误", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(unitCode)) {
            Toast.makeText(getActivity(), "盘点分店获取错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns all three steps to blank: progress and icons hidden, text in body_text_2. Step 3's
     * icon goes back to the done image and its text is cleared, which undoes an error set by
     * showResult.
     */
    final void resetViews() {
        doneIcon1.setVisibility(View.INVISIBLE);
        progressStep1.setVisibility(View.INVISIBLE);
        descStep1.setTextColor(getResources().getColor(ColorResources.body_text_2));

        progressStep2.setVisibility(View.INVISIBLE);
        doneIcon2.setVisibility(View.INVISIBLE);
        descStep2.setTextColor(getResources().getColor(ColorResources.body_text_2));

        progressStep3.setVisibility(View.INVISIBLE);
        doneIcon3.setVisibility(View.INVISIBLE);
        doneIcon3.setImageResource(Drawables.ic_action_done);
        descStep3.setTextColor(getResources().getColor(ColorResources.body_text_2));
        descStep3.setText("");
    }

    /**
     * Requires an arguments Bundle. Missing string keys become empty strings, except the cookie,
     * which becomes null.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();

        sessionCookie = bundle.getString("cookie");
        accountCode = bundle.getString("account_code", "");
        accountName = bundle.getString("account_name", "");

        billNo = bundle.getString("BILLNO", "");

        deviceCode = bundle.getString("DEVICECODE", "");
        unitCode = bundle.getString("UNIT_CODE", "");
        unitName = bundle.getString("UNIT_NAME", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setTitle("抽盘完成");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here fills the fields before onCreateView formats the unit and
        // operator lines.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_inventory_spotcheck_complete, container, false);

        //盘点信息
        TextView tv;
        tv = (TextView) rootView.findViewById(ViewIds.inventory_unit_info);
        // Name and code print as the name followed by the code in parentheses. Empty defaults give
        // an empty name and empty parentheses.
        tv.setText(String.format("盘点范围: %s (%s)", unitName, unitCode));
        tv = (TextView) rootView.findViewById(ViewIds.inventory_operator_info);
        tv.setText(String.format("操作人员: %s (%s)", accountName, accountCode));


        progressStep1 = (ProgressBar) rootView.findViewById(ViewIds.progress1);
        doneIcon1 = rootView.findViewById(ViewIds.action_done1);
        descStep1 = (TextView) rootView.findViewById(ViewIds.desc1);

        progressStep2 = (ProgressBar) rootView.findViewById(ViewIds.progress2);
        doneIcon2 = rootView.findViewById(ViewIds.action_done2);
        descStep2 = (TextView) rootView.findViewById(ViewIds.desc2);

        progressStep3 = (ProgressBar) rootView.findViewById(ViewIds.progress3);
        doneIcon3 = (ImageView) rootView.findViewById(ViewIds.action_done3);
        descStep3 = (TextView) rootView.findViewById(ViewIds.desc3);

        submitButton = rootView.findViewById(ViewIds.exec_inventory_spotcheck_complete);
        submitButton.setOnClickListener(new CompleteClickListener(this));

        closeButton = rootView.findViewById(ViewIds.exec_inventory_spotcheck_close);
        closeButton.setOnClickListener(new SpotCheckCompleteCloseListener(this));

        // A recreated view keeps showing the close button while completed is set.
        setSubmitting(completed);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // request is still null if no completion was ever started in this fragment.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so every newly built view starts with blank steps.
        resetViews();
    }
}
