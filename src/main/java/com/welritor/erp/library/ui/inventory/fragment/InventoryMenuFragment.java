/*
 * Runs the inventory main menu: it identifies the operator and this device, lets the user pick a
 * store, and opens the inventory screens and completion dialogs with one shared argument bundle.
 * After onCreate reads the cookie, onActivityCreated loads the operator from the session, fills
 * the device views and asks the server for this device's code. Requests go out through
 * RequestFacade or FacadeClient with listener objects built around this fragment, and their
 * handles are kept so onDestroy can cancel them. MenuHolder keeps the chosen entry while a rights
 * check or bill-number request is out, and checkBeforeAction refuses new work until a store and
 * device code exist and nothing is busy.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.bluetooth.BluetoothPreferenceActivity;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.ui.inventory.DataSelectDialogHelper;
import com.welritor.erp.library.ui.inventory.InventoryActivity;
import com.welritor.erp.library.ui.inventory.InventoryAgainActivity;
import com.welritor.erp.library.ui.inventory.InventoryAgainTableActivity;
import com.welritor.erp.library.ui.inventory.InventorySpotCheckActivity;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class InventoryMenuFragment extends Fragment {

    /**
     * Opens the inventory activity. The other three activity actions follow the same pattern with
     * their own activity class, and all four carry the extras from buildArguments.
     */
    class PandianAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(getActivity(), InventoryActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second one when the button is pressed again.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(buildArguments());
            getActivity().startActivity(intent);
        }
    }

    class FupanTableAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(getActivity(), InventoryAgainTableActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(buildArguments());
            getActivity().startActivity(intent);
        }
    }

    class FupanAction implements MenuAction {
        @Override
        public void perform() {
            final Intent intent = new Intent(getActivity(), InventoryAgainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(buildArguments());
            getActivity().startActivity(intent);
        }
    }

    class ChouPanAction implements MenuAction {
        @Override
        public void perform() {
            final Intent intent = new Intent(getActivity(), InventorySpotCheckActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(buildArguments());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Completed-state actions show a dialog fragment instead of an activity; the tag names the
     * dialog in the fragment manager.
     */
    class ChouPanCompletedAction implements MenuAction {
        @Override
        public void perform() {
            final InventorySpotCheckCompleteFragment completedFragment = new InventorySpotCheckCompleteFragment();
            completedFragment.setArguments(buildArguments());
            completedFragment.show(getFragmentManager(), "inventory_spotcheck_complete");
        }
    }

    class PandianCompletedAction implements MenuAction {
        @Override
        public void perform() {
            final InventoryCompletedFragment completedFragment = new InventoryCompletedFragment();
            completedFragment.setArguments(buildArguments());
            completedFragment.show(getFragmentManager(), "inventory_complete");
        }
    }

    private TextView devicePromptView;
    private TextView deviceCodeView;
    EditText unitInput;
    private View progressView;
    private TextView progressText;
    private View registerButton;
    /**
     * Built in the constructor and shared by all six menu buttons in initMenuButtons.
     */
    private View.OnClickListener menuClickListener;
    /**
     * Created in onCreate; holds the entry a rights check or bill-number request is working on.
     */
    MenuHolder menuHolder;
    ProgressDialog progressDialog;

    /**
     * Set to true by checkRight; checkBeforeAction treats it as a busy flag alongside the progress
     * view.
     */
    boolean checkingRight = false;
    /*
     * 用户参数
     */
    private String accountCode;
    private String accountName;
    String unitCode;
    String unitName;

    String billNo;
    /**
     * An empty value means the device is not activated: checkBeforeAction refuses to act, and
     * refreshDeviceViews offers activation.
     */
    String deviceCode;

    /**
     * Read from the fragment arguments in onCreate, sent with every request and forwarded to the
     * opened screens by buildArguments.
     */
    String cookie;

    /**
     * Handles kept only so onDestroy can cancel requests still in flight.
     */
    private RetryFacadeRequest registerRequest, spareRequest, billNoRequest, rightRequest;

    public InventoryMenuFragment() {
        menuClickListener = new InventoryMenuClickListener(this);
    }

    private void loadOperator() {
        // The session key is the fixed "facade_app", not the cookie. With no session or no login
        // info, accountCode and accountName keep their previous values, which start as null.
        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        LoginInfo info = session == null ? null : session.getLoginInfo();
        if (info != null) {
            accountCode = info.OperatorCode;
            accountName = info.OperatorName;
        }
    }

    private void initProgressViews(View view) {
        progressView = view.findViewById(ViewIds.progressbar);
        progressText = (TextView) view.findViewById(ViewIds.progressbar_text);
    }

    private void startMenuAction(MenuEntry entry) {
        // Example: an entry labelled X shows the prompt with "[X]". The progress view then stays
        // visible, which makes checkBeforeAction refuse further actions.
        final String prompt = String.format("正在请求服务器执行 [%s] 操作", entry.label);
        showProgress(prompt);
        requestBillNo(entry);
    }

    private void showProgress(String message) {
        progressView.setVisibility(View.VISIBLE);
        progressText.setText(message);
    }

    /**
     * Does nothing when no entry is held, shows a "no permission" toast naming the entry when the
     * right is denied, and otherwise continues with the bill-number request.
     */
    private void onRightChecked(boolean rightEnabled) {
        MenuEntry current = menuHolder.getCurrent();
        if (current == null) {
            return;
        }
        if (!rightEnabled) {
            final String message = String.format("无权限操作 [%s]", current.label);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        startMenuAction(current);
    }

    /**
     * Hiding the view also clears the busy state that isProgressVisible reports to
     * checkBeforeAction.
     */
    final void hideProgress() {
        progressView.setVisibility(View.GONE);
        progressText.setText("");
    }

    private void initButtons(View view) {
        unitInput = (EditText) view.findViewById(ViewIds.inventory_unit_input);
        view.findViewById(ViewIds.inventory_search_unit).setOnClickListener(new InventoryMenuSearchListener(this));
        deviceCodeView = (TextView) view.findViewById(ViewIds.inventory_menu_device_code);
        devicePromptView = (TextView) view.findViewById(ViewIds.inventory_device_prompt);
        registerButton = view.findViewById(ViewIds.inventory_menu_regist_device);
        registerButton.setOnClickListener(new InventoryMenuActionListener(this));
        view.findViewById(ViewIds.inventory_menu_device_setting).setOnClickListener(new InventoryMenuRefreshListener(this));
    }

    private void requestBillNo(MenuEntry entry) {
        // The entry is stored before sending, so it is available from menuHolder while the request
        // is out.
        menuHolder.setCurrent(entry);

        HashMap<String, Object> params = new HashMap<>();
        params.put("MENU", entry.label);
        params.put("FDBS", unitCode);
        // MENU carries the entry label and FDBS the selected store code.
        HttpRequestParams param = new HttpRequestParams("CloudInventoryFacade", "GetInventoryBillNo", params);
        billNoRequest = RequestFacade.sendRequest(getActivity(), cookie, param, new SpotCheckPlanListener(this));
    }

    /**
     * Despite the name, the value goes into deviceCode: null or empty becomes "", so the views
     * then show the activation prompt.
     */
    private void setBillNo(String newBn) {
        deviceCode = TextUtils.isEmpty(newBn) ? "" : newBn;
        refreshDeviceViews();
    }

    private void initMenuButtons(View view) {
        view.findViewById(ViewIds.inventory_menu_pandian).setOnClickListener(menuClickListener);
        view.findViewById(ViewIds.inventory_menu_pandian_completed).setOnClickListener(menuClickListener);
        view.findViewById(ViewIds.inventory_menu_fupan_table).setOnClickListener(menuClickListener);
        view.findViewById(ViewIds.inventory_menu_fupan).setOnClickListener(menuClickListener);
        view.findViewById(ViewIds.inventory_menu_choupan).setOnClickListener(menuClickListener);
        view.findViewById(ViewIds.inventory_menu_choupan_completed).setOnClickListener(menuClickListener);
    }

    private void checkRight(MenuEntry entry) {
        // Shows an indeterminate, cancelable progress dialog with no title while the right is
        // checked.
        progressDialog = ProgressDialog.show(getActivity(), null, "检测权限中...", true, true);
        checkingRight = true;
        menuHolder.setCurrent(entry);

        // Only the entry label is sent as the request argument.
        HttpRequestParams param = new HttpRequestParams("CloudInventoryFacade", "CheckInventoryRight", entry.label);
        rightRequest = RequestFacade.sendRequest(getActivity(), cookie, param, new SaveSpotCheckListener(this));
    }

    /**
     * Routes through setBillNo, which also stores the value in deviceCode and refreshes the views.
     */
    private void setDeviceCode(String deviceCode) {
        setBillNo(deviceCode);
        refreshDeviceViews();
    }

    /**
     * Visibility of the progress view doubles as a busy flag for checkBeforeAction.
     */
    private boolean isProgressVisible() {
        return progressView.getVisibility() == View.VISIBLE;
    }

    /**
     * An empty key shows a toast and opens no dialog; otherwise a data-select dialog runs the
     * InventoryDataSelectForUnit query with the key and hands the choice to RangeSelectListener.
     */
    final void selectRange(String key) {
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getActivity(), "请输入门店检索条件", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("dataselect_name", "盘点范围选择");
        arguments.putString("dataselect_handlername", "CloudInventoryFacade");
        arguments.putString("dataselect_querytype", "InventoryDataSelectForUnit");
        arguments.putString("dataselect_inputinfo", key);
        DataSelectDialogHelper.showDataSelect(getFragmentManager(), cookie, arguments, new RangeSelectListener(this));
    }

    /**
     * Opens the Bluetooth preferences screen, passing the menu string resource as its title.
     */
    final void openDeviceSetting() {
        Intent intent = new Intent(getActivity(), BluetoothPreferenceActivity.class);
        Bundle args = new Bundle();
        args.putString("title", getString(StringResources.inventory_menu_device_setting));
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * setCancelable(false) means back cannot dismiss the dialog; the user must pick reactivate or
     * cancel.
     */
    final void confirmReactivate() {
        new AlertDialog.Builder(getActivity()).setIconAttribute(android.R.attr.alertDialogIcon).setMessage("是否重新激活该盘点机设备?")
                .setPositiveButton("重新激活", new ConfirmActionListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this)).setCancelable(false).create().show();
    }

    /**
     * Sends this device's id to RegistInventoryDevice; the response goes to QueryResultListener.
     */
    final void registerDevice() {
        String mac = getDeviceId();
        HttpRequestParams param = new HttpRequestParams("CloudInventoryFacade", "RegistInventoryDevice", mac);
        registerRequest = RequestFacade.sendRequest(getActivity(), cookie, param, new QueryResultListener(this));
    }

    /**
     * Checks run in order and the first failure wins: with a store chosen but deviceCode empty,
     * the user sees the "not activated" toast and false comes back, even if a request is also in
     * flight.
     */
    final boolean checkBeforeAction() {
        String prompt = "";
        FragmentActivity context = getActivity();
        if (TextUtils.isEmpty(unitCode)) {
            prompt = "请选择盘点门店";
        } else if (TextUtils.isEmpty(deviceCode)) {
            prompt = "盘点机未激活";
        } else if (checkingRight || isProgressVisible()) {
            prompt = "有正在执行的操作，请稍后...";
        } else {
            return true;
        }

        Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Register and lookup both derive the id here, so the server sees the same id for this device
     * in both calls.
     */
    private String getDeviceId() {
        return DeviceIdHelper.createDeviceId(getActivity());
    }

    /**
     * The prompt is set before the request so the user sees that a lookup is running. The call
     * goes through FacadeClient with a token listener and a DbAuthHandler, and
     * InventoryMenuCallback receives the result.
     */
    private void loadDeviceCode() {
        devicePromptView.setText("正在获取该设备的盘点机编号");
        String mac = getDeviceId();
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "GetInventoryDeviceCode", mac)
                .withToken(new InventoryMenuTokenListener(this));
        Message message = new Message.MessageBuilder<>().withProtocol(protocol).withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(getActivity(), message, new InventoryMenuCallback(this), new DbAuthHandler(getActivity(), cookie));
    }

    /**
     * With deviceCode empty the prompt offers activation; otherwise it offers a reset of the
     * device.
     */
    private void refreshDeviceViews() {
        deviceCodeView.setText(deviceCode);
        devicePromptView.setText(TextUtils.isEmpty(deviceCode) ? "点击激活该盘点设备" : "点击重置该盘点设备");
    }

    /**
     * Every menu action receives this bundle, so the key names must match what the opened screens
     * read. Fields not yet loaded go in as null strings.
     */
    protected Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putString("cookie", cookie);
        args.putString("account_code", accountCode);
        args.putString("account_name", accountName);
        args.putString("UNIT_CODE", unitCode);
        args.putString("UNIT_NAME", unitName);
        args.putString("BILLNO", billNo);
        args.putString("DEVICECODE", deviceCode);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle activityState) {
        super.onActivityCreated(activityState);
        loadOperator();
        refreshDeviceViews();
        loadDeviceCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here or this line throws; a bundle without a "cookie" key
        // falls back to "facade_app".
        cookie = getArguments().getString("cookie", "facade_app");
        menuHolder = new MenuHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(LayoutIds.fragment_inventory_menu, container, false);
        initProgressViews(fragmentView);
        initButtons(fragmentView);
        initMenuButtons(fragmentView);
        return fragmentView;
    }

    /**
     * Cancels whichever request handles were set; their listeners were all built with this
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (registerRequest != null) {
            registerRequest.cancel();
        }
        if (spareRequest != null) {
            spareRequest.cancel();
        }
        if (billNoRequest != null) {
            billNoRequest.cancel();
        }
        if (rightRequest != null) {
            rightRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One screen or dialog to open for a menu entry.
     */
    interface MenuAction {
        void perform();
    }

    /**
     * Tracks the single entry being worked on; each new setCurrent replaces the previous entry.
     */
    public class MenuHolder {
        private MenuEntry current;

        public MenuEntry getCurrent() {
            return current;
        }

        public void setCurrent(MenuEntry entry) {
            this.current = entry;
        }

        /**
         * Throws NullPointerException if no entry has been set yet.
         */
        public void runCurrent() {
            current.perform();
        }
    }

    class MenuEntry {
        public final String label;
        private MenuAction action;

        public MenuEntry(String menuName, MenuAction action) {
            this.label = menuName;
            this.action = action;
        }

        /**
         * An entry with no action does nothing when performed.
         */
        public void perform() {
            if (action != null) {
                action.perform();
            }
        }
    }
}
