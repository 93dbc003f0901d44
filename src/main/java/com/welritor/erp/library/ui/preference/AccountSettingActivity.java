/*
 * Shows the account settings as one ListView whose rows appear in stages as a chain of checks
 * finishes. onCreate builds the views and adapter, then starts the chain. The stored account is
 * logged in, an online state starts the device-authorization check, an authorized state starts the
 * app-server request, and a non-empty server address triggers reading the account-set name. Each
 * state setter stores its value, may start the next step, and calls rebuildRows, which renumbers
 * every row and refreshes the adapter. Loading flags make the dialogs and click handlers return
 * early while a request is outstanding.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.GreySectionCell;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.auth.AccountUtils;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.auth.FacadeUrlLoader;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.MessageUtils;

import java.util.HashMap;

public class AccountSettingActivity extends Activity {
    private ListView listView;
    private AccountAdapter adapter;

    /**
     * Number of rows the adapter reports; rebuildRows recomputes it from zero each time.
     */
    private int itemCount;
    /**
     * Row positions are assigned by rebuildRows in display order. A hidden row holds -1, which
     * never equals a ListView position, so every position check in the adapter skips it.
     */
    private int accountSectionRow;
    private int accountHeaderRow;

    int usernameRow;
    private int statusRow;
    int changeAuthRow;
    int revokeAuthRow;

    private int deviceSectionRow;
    int deviceIdRow;
    private int authStatusRow;

    private int authDescriptionRow;
    private int serverSectionRow;
    int serverAddressRow;
    private int facadeAccountRow;

    /**
     * Each flag is raised when its request is sent. The first three make getView show a
     * placeholder instead of the stored value, and all four make some click handler return early.
     * accountLoading also hides the change and revoke rows.
     */
    boolean accountLoading = false;
    boolean authLoading = false;
    boolean serverLoading = false;
    boolean serverChanging = false;

    /**
     * 0 unknown, 1 online, 2 offline, matching the text chosen in getView. Only 1 shows the device
     * rows and the change and revoke rows.
     */
    private int onlineState = 0;
    /**
     * 0 not requested, 1 authorized, 2 requested and awaiting approval, matching the description
     * text in getView. Only 1 shows the server rows.
     */
    private int authState = 0;

    private String serverAddress;
    private String facadeAccountName;

    /**
     * Set once a non-empty server GUID has been submitted; it makes onBackPressed show a re-login
     * dialog instead of finishing.
     */
    private boolean serverChanged = false;

    /**
     * Dispatches the numbered steps of the loading chain. 0 logs in the stored account, 1 checks
     * device authorization, 2 requests the app server, and 3 reads the account-set name; other
     * values do nothing. The state setters advance the chain by these numbers.
     */
    void performStep(int step) {
        switch (step) {
            case 0:
                loadAccountInfo();
                break;
            case 1:
                checkDeviceAuth();
                break;
            case 2:
                logoutServer();
                break;
            case 3:
                refreshFacadeName();
                break;
            default:
                break;
        }
    }

    /**
     * Positions are the row indices computed by rebuildRows. The adapter reads the activity's
     * fields on every call, so notifyDataSetChanged after changing them is enough to redraw.
     */
    private class AccountAdapter extends BaseFragmentAdapter {
        private Context context;

        public AccountAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Only the username, the two action rows, the device ID and the server address take
         * clicks; headers, status and description rows stay disabled.
         */
        @Override
        public boolean isEnabled(int position) {
            return position == usernameRow
                    || position == changeAuthRow
                    || position == revokeAuthRow
                    || position == deviceIdRow
                    || position == serverAddressRow;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Maps rows to four cell types: 1 text-and-value cells, 2 grey section notes, 3 multi-line
         * detail cells, and 0 for the three headers, which fall through to the default.
         * getViewTypeCount must stay 4 to cover 0 to 3.
         */
        @Override
        public int getItemViewType(int i) {
            if (i == usernameRow || i == statusRow || i == authStatusRow || i == changeAuthRow || i == revokeAuthRow) {
                return 1;
            } else if (i == accountSectionRow || i == authDescriptionRow) {
                return 2;
            } else if (i == deviceIdRow || i == serverAddressRow || i == facadeAccountRow) {
                return 3;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled view arrives only for the same type, so each branch creates its cell when
            // the view is null and otherwise casts it safely.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (view == null) {
                    view = new HeaderCell(context);
                }
                HeaderCell headerCell = (HeaderCell) view;
                if (position == accountHeaderRow) {
                    headerCell.setText("蓝川移动管理平台账户");
                } else if (position == deviceSectionRow) {
                    headerCell.setText("设备授权信息");
                } else if (position == serverSectionRow) {
                    headerCell.setText("ERP应用服务器配置");
                }
            } else if (viewType == 1) {
                if (view == null) {
                    view = new TextSettingsCell(context);
                }
                TextSettingsCell textCell = (TextSettingsCell) view;
                // The colour is reset on every bind because a recycled cell may still carry the
                // red set for the action rows.
                textCell.setTextColor(0xff212121);
                if (position == usernameRow) {
                    if (accountLoading) {
                        textCell.setTextAndValue("用户名", "加载中...", true);
                    } else {
                        // The account is looked up again on each bind; with no account the name
                        // shows as empty.
                        Account account = AccountUtils.findAuthAccount(context);
                        String name = account == null ? "" : account.name;
                        textCell.setTextAndValue("用户名", name, true);
                    }
                } else if (position == statusRow) {
                    if (accountLoading) {
                        textCell.setTextAndValue("状态", "加载中...", true);
                        return view;
                    }
                    String status = "未知";
                    if (onlineState == 0) {
                        status = "未知";
                    } else if (onlineState == 1) {
                        status = "在线";
                    } else if (onlineState == 2) {
                        status = "离线";
                    }
                    textCell.setTextAndValue("状态", status, true);
                } else if (position == authStatusRow) {
                    if (authLoading) {
                        textCell.setTextAndValue("授权状态", "加载中...", true);
                        return view;
                    }
                    String status = "未申请授权";
                    if (authState == 0) {
                        status = "未申请授权";
                    } else if (authState == 1) {
                        status = "已授权";
                    } else if (authState == 2) {
                        status = "未授权";
                    }
                    textCell.setTextAndValue("状态", status, true);
                } else if (position == changeAuthRow) {
                    textCell.setTextColor(0xffdb5151);
                    textCell.setText("更换授权用户", true);
                } else if (position == revokeAuthRow) {
                    textCell.setTextColor(0xffdb5151);
                    textCell.setText("注销授权用户", true);
                }
            } else if (viewType == 2) {
                if (view == null) {
                    view = new GreySectionCell(context);
                }
                GreySectionCell sectionCell = (GreySectionCell) view;
                if (position == accountSectionRow) {
                    sectionCell.setText("该账户为蓝川yy365管理平台账户");
                } else if (position == authDescriptionRow) {
                    // While the check runs the note is blanked rather than showing a stale state.
                    if (authLoading) {
                        sectionCell.setText("");
                        return view;
                    }
                    String text = "未申请授权,点击【设备ID】行可申请授权";
                    if (authState == 1) {
                        text = "已授权,可信任设备";
                    } else if (authState == 2) {
                        text = "已申请授权,请等待管理员审批";
                    }
                    sectionCell.setText(text);
                }
            } else if (viewType == 3) {
                if (view == null) {
                    view = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell textCell = (TextDetailSettingsCell) view;
                textCell.setMultilineDetail(true);

                // Detail values start empty; the device ID comes from
                // DeviceIdHelper.createDeviceId on every bind.
                String detailText = "";
                String label = "";
                if (position == deviceIdRow) {
                    detailText = DeviceIdHelper.createDeviceId(context);
                    label = "设备ID";
                } else if (position == serverAddressRow) {
                    label = "ERP应用服务器地址";
                    if (serverLoading) {
                        textCell.setTextAndValue(label, "加载中...", true);
                        return view;
                    }
                    detailText = serverAddress;
                } else if (position == facadeAccountRow) {
                    label = "ERP应用帐套";
                    detailText = facadeAccountName;
                }

                textCell.setTextAndValue(label, detailText, true);
            }
            return view;
        }
    }

    /**
     * Handles a selection Bundle from the server list. Its MAINKEY entry, which
     * AppFacadeListFragment fills from the server's GUID, is sent as the terminal's app server. An
     * empty or missing key shows a toast and leaves serverChanged untouched.
     */
    void loadServerFromArgs(Bundle args) {
        String address = args.getString("MAINKEY", "");
        if (TextUtils.isEmpty(address)) {
            MessageUtils.showToast(AccountSettingActivity.this, "无效的应用服务器配置,请重新选择!");
            return;
        }
        serverChanged = true;
        setTerminalAppServer(address);
    }

    /**
     * Sends SetTerminalAppServer with the device ID, package name and chosen GUID, and the reply
     * goes to ServerUrlCallback. serverChanging is raised first, so showFacadeList ignores further
     * taps while the request is out.
     */
    private void setTerminalAppServer(String appServerGuid) {
        serverChanging = true;
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("DEVICEID", DeviceIdHelper.createDeviceId(AccountSettingActivity.this));
        data.put("APPPACKAGE", AppInfo.getPackageName(AccountSettingActivity.this));
        data.put("APPSERVERGUID", appServerGuid);
        Message message = AuthManager.buildAuthMessage("SetTerminalAppServer",
                data,
                new JsonParser(new StringTypeToken(AccountSettingActivity.this)));

        FacadeClient.requestFacade(AccountSettingActivity.this,
                message,
                new ServerUrlCallback(this),
                AuthManager.createAuthTokenHandler(AccountSettingActivity.this));
    }

    /**
     * Turns a login result into onlineState. Signed in gives 1; otherwise a stored account gives
     * 2, and no account gives 0. For example, a failed login with a stored account yields 2, shown
     * as offline.
     */
    void updateOnlineState(boolean signed) {
        int state;
        if (signed) {
            state = 1;
        } else {
            Account account = AccountUtils.findAuthAccount(this);
            if (account != null) {
                state = 2;
            } else {
                state = 0;
            }
        }
        setOnlineState(state);
    }

    /**
     * Does nothing while the login request is still running.
     */
    final void showSwitchAccountDialog() {
        if (accountLoading) {
            return;
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle("账户信息")
                .setMessage("已配置账户信息，是否更换另一个账户？")
                .setPositiveButton("更换", new AccountSettingConfirmListener(this))
                .setNegativeButton("取消", new AccountSettingDismissListener(this))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The authorization check must start before rebuildRows, because checkDeviceAuth raises
     * authLoading synchronously. The newly shown device rows therefore render their loading
     * placeholders at once.
     */
    private void setOnlineState(int state) {
        this.onlineState = state;
        if (this.onlineState == 1) {
            performStep(1);
        }
        rebuildRows();
    }

    /**
     * Rebuilds first so the address shows. Only for a non-empty address does it then read the
     * account-set name, which rebuilds again.
     */
    void setServerAddress(String url) {
        this.serverAddress = url;
        rebuildRows();

        if (!TextUtils.isEmpty(this.serverAddress)) {
            performStep(3);
        }
    }

    final void showLogoutDialog() {
        if (accountLoading) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("账户信息")
                .setMessage("是否注销当前用户？")
                .setPositiveButton("确定", new ConfirmClickListener(this))
                .setNegativeButton("取消", new AccountDismissListener(this))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * As in setOnlineState, an authorized state starts step 2 before rebuildRows, so serverLoading
     * is already true when the server rows first appear.
     */
    final void setAuthState(int state) {
        this.authState = state;
        if (this.authState == 1) {
            performStep(2);
        }
        rebuildRows();
    }

    /**
     * Handles a click on the device ID row. State 0 opens the authorization dialog, state 2 runs
     * the check again to see whether approval arrived, and state 1 does nothing. The click is
     * ignored while a check is running.
     */
    final void onAuthClick() {
        if (authLoading) {
            return;
        }
        if (authState == 0) {
            DeviceAuthorizeDialog authorizeDialog = new DeviceAuthorizeDialog(AccountSettingActivity.this);
            authorizeDialog.setResultListener(new AuthorizeResultHandler(this));
            authorizeDialog.show();
        } else if (authState == 2) {
            performStep(1);
        }
    }

    /**
     * Opens the server picker unless the address is still loading or a change is being submitted;
     * the chosen item goes to ChoiceCallback.
     */
    final void showFacadeList() {
        if (serverLoading) {
            return;
        }
        if (serverChanging) {
            return;
        }
        AppFacadeListFragment appFacadeListFragment = new AppFacadeListFragment();
        appFacadeListFragment.setSelectListener(new ChoiceCallback(this));
        appFacadeListFragment.show(getFragmentManager(), "FacadeURLList");
    }

    /**
     * Runs step 2, the same app-server request that setAuthState starts.
     */
    final void onLogoutClick() {
        performStep(2);
    }

    /**
     * Renumbers the rows in display order, so each index depends on which earlier groups are
     * visible. With onlineState 1, authState 1 and nothing loading, account rows take 0-5, device
     * rows 6-9, server rows 10-12, and itemCount ends at 13. With onlineState 0 and authState 0,
     * the change and revoke rows are -1 and the account section ends at 3. The adapter must
     * already exist here.
     */
    private void rebuildRows() {
        itemCount = 0;

        accountHeaderRow = itemCount++;
        usernameRow = itemCount++;
        statusRow = itemCount++;
        changeAuthRow = (!accountLoading && onlineState == 1) ? itemCount++ : -1;
        revokeAuthRow = (!accountLoading && onlineState == 1) ? itemCount++ : -1;
        accountSectionRow = itemCount++;

        assignDeviceRows();
        assignAuthRows();

        adapter.notifyDataSetChanged();
    }

    /**
     * Device rows exist only when online. All four are reset to -1 first, so an earlier layout
     * cannot leave stale indices.
     */
    private void assignDeviceRows() {
        deviceSectionRow = -1;
        deviceIdRow = -1;
        authStatusRow = -1;
        authDescriptionRow = -1;
        if (onlineState == 1) {
            deviceSectionRow = itemCount++;
            deviceIdRow = itemCount++;
            authStatusRow = itemCount++;

            authDescriptionRow = itemCount++;
        }
    }

    /**
     * Server rows depend only on authState, whatever the online state.
     */
    private void assignAuthRows() {
        serverSectionRow = -1;
        serverAddressRow = -1;
        facadeAccountRow = -1;
        if (authState == 1) {
            serverSectionRow = itemCount++;
            serverAddressRow = itemCount++;

            facadeAccountRow = itemCount++;
        }
    }

    /**
     * Raises authLoading before the asynchronous request. ServerCheckCallback receives the reply,
     * and no parser is passed for it.
     */
    private void checkDeviceAuth() {
        authLoading = true;
        String deviceId = DeviceIdHelper.createDeviceId(this);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("DEVICEID", deviceId);
        data.put("PACKAGE", AppInfo.getPackageName(this));
        Message message = AuthManager.buildAuthMessage("CheckTerminalAuth", data, null);
        ServerCheckCallback authorizeCallback = new ServerCheckCallback(AccountSettingActivity.this);
        FacadeClient.requestFacade(this, message, authorizeCallback, AuthManager.createAuthTokenHandler(AccountSettingActivity.this));
    }

    /**
     * Raises serverLoading, then asks FacadeUrlLoader for the terminal's app server;
     * AccountHandler receives the result.
     */
    private void logoutServer() {
        serverLoading = true;
        FacadeUrlLoader.requestAppServer(AccountSettingActivity.this, new AccountHandler(AccountSettingActivity.this));
    }

    /**
     * Reads the facade registered as facade_app and formats it as name(number), so database name
     * Main and number 01 give Main(01). With no facade the name becomes an empty string.
     */
    private void refreshFacadeName() {
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
        this.facadeAccountName = (facade == null) ? "" : String.format("%s(%s)", facade.getDbName(), facade.getDbNumber());
        rebuildRows();
    }

    /**
     * After a server change the activity is not finished here; the dialog's button handler,
     * NegativeClickListener, decides what follows.
     */
    @Override
    public void onBackPressed() {
        if (serverChanged) {
            new AlertDialog.Builder(this)
                    .setMessage("ERP应用服务器地址改变,需要重新登录")
                    .setPositiveButton("确定", new NegativeClickListener(AccountSettingActivity.this))
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Builds the layout in code: an action bar above a white frame holding the list. The adapter
     * is attached before performStep(0), since that step can call rebuildRows synchronously when
     * no account or password is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout fragmentView = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        fragmentView.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0xffffffff);
        fragmentView.addView(frameLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(Drawables.list_selector);
        frameLayout.addView(listView, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));

        setContentView(fragmentView);

        actionBar.setBackgroundResource(ColorResources.theme_primary);
        actionBar.setBackButtonImage(Drawables.ic_ab_back);
        actionBar.setTitle("账户");
        actionBar.setActionBarMenuOnItemClick(new ActionBarItemListener(this));

        listView.setOnItemClickListener(new AccountItemClickListener(this));
        adapter = new AccountAdapter(this);
        listView.setAdapter(adapter);

        performStep(0);
    }

    /**
     * Without a stored account or password the screen settles at onlineState 0 immediately.
     * Otherwise accountLoading is raised and the login result goes to UserLoginCallback.
     */
    public void loadAccountInfo() {
        Account account = AccountUtils.findAuthAccount(AccountSettingActivity.this);
        if (account == null) {
            setOnlineState(0);
        } else {
            String password = AccountUtils.getStoredPassword(AccountSettingActivity.this, account);
            if (TextUtils.isEmpty(password)) {
                setOnlineState(0);
            } else {
                accountLoading = true;
                AuthManager.login(account.name, password, new UserLoginCallback(AccountSettingActivity.this), false);
            }
        }
    }
}
