/*
 * Guide step that binds this device to an application server. Once the activity exists it asks
 * FacadeUrlLoader for the server, with FacadesMessageHandler taking the answer. A server picked in
 * AppFacadeListFragment or passed in a bundle goes out as a SetTerminalAppServer request whose
 * reply reaches FacadesRequestListener. Those helper callbacks drive the step through the
 * package-private methods here, and the tools view stays hidden while a request runs.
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
import com.welritor.erp.library.auth.FacadeUrlLoader;
import com.welritor.rcp.http.request.FacadeRequest;
import com.welritor.erp.library.facade2.TerminalFacade;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class LoginFacadesFragment extends GuideFragment {

    private TextView facadeText;
    private Button okButton;
    private View toolsView;

    /**
     * Holds the last SetTerminalAppServer request so that a new choice cancels the previous one
     * before sending.
     */
    private FacadeRequest serverRequest;
    private FacadeRequest deviceAuthRequest;
    private FacadeRequest accountRequest;

    public void start() {
        this.checkDeviceAuth();
    }

    final void showFacadeList() {
        AppFacadeListFragment listFragment = new AppFacadeListFragment();
        listFragment.setSelectListener(new FacadesSelectCallback(this));
        listFragment.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * A missing key and an empty one both default to "", so either shows the toast and sends no
     * request.
     */
    void readServerArgument(Bundle bundle) {
        String facadeClientKey = bundle.getString("MAINKEY", "");
        if (TextUtils.isEmpty(facadeClientKey)) {
            MessageUtils.showToast(getActivity(), "无效的应用服务器配置,请重新选择!");
        } else {
            setTerminalServer(facadeClientKey);
        }
    }

    void setTerminalServer(final String serverGuid) {
        // Hides the tools, then cancels any earlier request held in serverRequest before replacing
        // it.
        setLoadingVisible(true);
        if (serverRequest != null) {
            serverRequest.cancel();
        }
        HashMap<String, String> args = new HashMap<>();
        String deviceId = DeviceIdHelper.createDeviceId(getActivity());
        String appPackage = AppInfo.getAppPackage(getActivity());
        // The request carries the device id, this app's package and the chosen server GUID to
        // MobileTerminalsManager.SetTerminalAppServer.
        args.put("DEVICEID", deviceId);
        args.put("APPPACKAGE", appPackage);
        args.put("APPSERVERGUID", serverGuid);
        HttpRequestParams httpRequestParams = new HttpRequestParams("MobileTerminalsManager", "SetTerminalAppServer", args);
        serverRequest = TerminalFacade.sendRequest(getActivity(), httpRequestParams, new FacadesRequestListener(this));
    }

    final void retryDeviceCheck() {
        checkDeviceAuth();
    }

    void showSelectedFacade(String facadeName) {
        this.facadeText.setText(facadeName);
    }

    final void restartGuide() {
        notifyNextStep();
    }

    /**
     * Inverted flag: true hides the tools view while work runs, and false shows it again.
     */
    final void setLoadingVisible(boolean isLoading) {
        this.toolsView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    final void clearDeviceAccount() {
        // Logs out first, then reports the guide's authentication as finished.
        AuthManager.logout();
        notifyAuthFinished();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the tools, which start() hides again at once for the first server lookup.
        setLoadingVisible(false);
        start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are set here, so methods touching facadeText or toolsView must not run
        // before this.
        View view = inflater.inflate(LayoutIds.fragment_login_facades, container, false);
        this.facadeText = (TextView) view.findViewById(ViewIds.login_selected_facade);
        this.toolsView = view.findViewById(ViewIds.login_facades_tools);
        this.okButton = (Button) view.findViewById(ViewIds.btn_login_facades_ok);
        okButton.setOnClickListener(new FacadesRefreshClickListener(this));
        view.findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new FacadesReloadClickListener(this));
        return view;
    }

    private void checkDeviceAuth() {
        if (deviceAuthRequest != null) {
            deviceAuthRequest.cancel();
        }
        setLoadingVisible(true);
        FacadeUrlLoader.requestAppServer(getActivity(), new FacadesMessageHandler(this));
    }

    final boolean hasAccountRequest() {
        return accountRequest != null;
    }

    /**
     * Hides the tools, then cancels the account request when one is held; the field stays set, so
     * hasAccountRequest still returns true.
     */
    final void cancelAccountRequest() {
        setLoadingVisible(true);
        if (accountRequest != null) {
            accountRequest.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels each of the three held requests that is not null before calling super.
        if (deviceAuthRequest != null) {
            deviceAuthRequest.cancel();
        }
        if (serverRequest != null) {
            serverRequest.cancel();
        }
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        super.onDestroy();
    }
}
