/*
 * Runs the device authorization step of the login guide: it shows this device's id, asks the
 * server whether the device is authorized, and advances when it is. authStatus holds -1 (not
 * applied), 0 (applied, awaiting review) or 1 (authorized). updateAuthStatus sets the label and
 * buttons from it and calls notifyNextStep once it reaches 1. checkAuth sends the device id and
 * package name, and handleCheckResult turns a status string into either another check or the
 * pending state.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.facade2.TerminalFacade;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;
import java.util.Map;

public class LoginDeviceAuthFragment extends GuideFragment {
    private View container;
    private TextView codeView;
    private TextView stateView;

    private Button okButton;
    private Button checkButton;
    private RetryFacadeRequest checkRequest;
    private RetryFacadeRequest pendingRequest;

    /**
     * Starts at -1, meaning not yet applied; onActivityCreated sets the same value before the
     * first server check.
     */
    int authStatus = -1;

    /**
     * In test mode this only disables the buttons and cancels any pending request. Otherwise it
     * opens the authorization dialog, whose result goes to a callback that receives this fragment.
     */
    final void handleOkClick() {
        if (isTestAuth()) {
            boolean loading = true;
            setButtonsEnabled(loading);
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
        } else {
            DeviceAuthorizeDialog authorizeDialog = new DeviceAuthorizeDialog(getActivity());
            authorizeDialog.setResultListener(new DeviceServerCallback(this));
            authorizeDialog.show();

        }

    }

    void handleCheckResult(String status) {
        // Only the exact string "1" triggers a fresh server check. Any other value, including
        // null, marks the request as awaiting review.
        boolean authSuccess = TextUtils.equals(status, "1");
        if (authSuccess) {
            checkAuth();
        } else {
            updateAuthStatus(0);
        }
    }

    void updateAuthStatus(int state) {
        authStatus = state;
        String label = "状态：（%s）";
        switch (authStatus) {
            case -1:
                label = String.format(label, "未申请授权");
                break;
            case 0:
                label = String.format(label, "授权已申请，未审核");
                break;
            case 1:
                label = String.format(label, "已授权");
                break;
        }
        setStateText(label);
        updateButtons(state);
        // Reaching state 1 moves the guide on in the same call that updates the label.
        if (authStatus == 1) {
            proceed();
        }
    }

    private void proceed() {
        notifyNextStep();
    }

    /**
     * -1 shows only the apply button, 0 shows only the check button, and any other state hides
     * both.
     */
    private void updateButtons(int state) {
        if (state == -1) {
            okButton.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            okButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
            return;
        } else {
            okButton.setVisibility(View.GONE);
        }
        checkButton.setVisibility(View.GONE);
    }

    void setStateText(String text) {
        stateView.setText(text);
    }

    /**
     * Logs out first so that the finished notification is sent with no active session.
     */
    final void resetDevice() {
        AuthManager.logout();
        notifyAuthFinished();
    }

    /**
     * The parameter means loading, so true disables both buttons.
     */
    final void setButtonsEnabled(boolean loading) {
        okButton.setEnabled(!loading);
        checkButton.setEnabled(!loading);
    }

    public void refresh() {
        checkAuth();
    }

    /**
     * The device id is recomputed on each call. The request goes to the CheckTerminalAuth action
     * with DEVICEID and PACKAGE, and the buttons are disabled when it is sent. The returned
     * request is kept so onDestroy can cancel it.
     */
    public void checkAuth() {
        String deviceCode = DeviceIdHelper.createDeviceId(getActivity());
        Map<String, String> payload = new HashMap<>();
        payload.put("DEVICEID", deviceCode);
        payload.put("PACKAGE", AppInfo.getPackageName(getActivity()));
        boolean loading = true;
        HttpRequestParams params = new HttpRequestParams("MobileTerminalsManager", "CheckTerminalAuth", payload);
        setButtonsEnabled(loading);
        checkRequest = TerminalFacade.sendRequest(getActivity(), params, new DeviceAuthListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String deviceCode = DeviceIdHelper.createDeviceId(getActivity());
        int status = -1;
        codeView.setText(deviceCode);
        setButtonsEnabled(false);
        updateAuthStatus(status);
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_login_device_auth, container, false);
        this.container = contentView.findViewById(ViewIds.login_device_auth_container);
        codeView = (TextView) contentView.findViewById(ViewIds.login_device_auth_code);
        stateView = (TextView) contentView.findViewById(ViewIds.login_device_auth_state);
        okButton = (Button) contentView.findViewById(ViewIds.btn_login_device_auth_ok);
        okButton.setOnClickListener(new DeviceAuthRetryClickListener(this));
        checkButton = (Button) contentView.findViewById(ViewIds.btn_login_device_auth_check);
        checkButton.setOnClickListener(new DeviceAuthConfirmClickListener(this));
        contentView.findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new DeviceAuthCancelClickListener(this));
        return contentView;
    }

    /**
     * Both outstanding requests are cancelled so that no result arrives after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (checkRequest != null) {
            checkRequest.cancel();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }
}
