/*
 * Dialog that asks for a device alias and sends an authorization request for this device. The
 * apply listener checks the alias and calls submitApply, which disables the button and sends the
 * request. AuthorizeCallback then re-enables the button on failure, or passes the server reply to
 * the result listener and dismisses. Back presses and outside taps cannot cancel the dialog, so
 * the cancel button is the normal way out.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.FacadeClient;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.auth.DeviceIdHelper;

import java.util.HashMap;

/**
 * 设备授权申请器
 */
public class DeviceAuthorizeDialog extends Dialog {
    EditText deviceNameField;
    ApplyResultListener resultListener;
    private Button applyButton;

    public DeviceAuthorizeDialog(Context context) {
        super(context);
        setTitle("申请授权");
        View body = LayoutInflater.from(context).inflate(LayoutIds.fragment_server_authorize, null, false);
        deviceNameField = (EditText) body.findViewById(ViewIds.server_authorize_devicename);
        body.findViewById(ViewIds.server_authorize_cancel).setOnClickListener(new AuthorizeCancelListener(this));
        applyButton = (Button) body.findViewById(ViewIds.server_authorize_apply);
        applyButton.setOnClickListener(new AuthorizeApplyListener(this));
        setContentView(body);
        // With cancelling off, the cancel listener below runs only if cancel() is called directly.
        setCancelable(false);
        setOnCancelListener(new AuthorizeDismissListener(this));
    }

    /**
     * This is static, so a request can be made without showing the dialog. The device id and
     * package come from the context, and both info fields are sent empty.
     */
    public static void requestAuthorization(final Context context, String deviceName,
                                            BaseClient.Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("DEVICEID", DeviceIdHelper.createDeviceId(context));
        map.put("DEVICENAME", deviceName);
        map.put("DEVICEINFO", "");
        map.put("PRIVATEDEVICEINFO", "");
        map.put("APPPACKAGE", AppInfo.getAppPackage(context));

        FacadeClient.requestFacade(context, AuthManager.buildAuthMessage("ApplyAuthTerminal", map, null), callback,
                AuthManager.createAuthTokenHandler(context));

    }

    void submitApply(String deviceName) {
        setApplying(true);
        requestAuthorization(getContext(), deviceName, new AuthorizeCallback(this));
    }

    /**
     * Switches the apply button between enabled with its normal label and disabled with a
     * submitting label, which blocks a second request while one is pending.
     */
    void setApplying(boolean applying) {
        applyButton.setEnabled(!applying);
        applyButton.setText(applying ? "正在提交授权..." : "申请授权");
    }

    public void setResultListener(ApplyResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ApplyResultListener {
        void onApplied(String result);
    }
}
