/*
 * Shows the device's ERP authorization status and the enterprise ERP settings as a list, and lets
 * the user check or request device authorization. checkDeviceAuth and submitDeviceAuth send server
 * requests, and their replies go to AuthCheckDelegate and ApplyAuthDelegate. Fields such as
 * loading, deviceInfo, authState and comment hold the state the rows are built from. Every layout
 * change goes through updateRows, which renumbers the visible rows; DeviceAuthAdapter then maps
 * each list position back to one of those rows. The FromSetting and FromChain intent extras trim
 * the rows and menu items that are shown.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.FacadeArgs;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.LoadingCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextInfoCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.ui.LibLightActionBarActivity;
import push.PushHelper;

import java.util.Map;

/**
 * 设备信息显示,以及异常授权处理
 */
public class ERPSettingActivity extends LibLightActionBarActivity implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Number of rows the adapter reports. updateRows rebuilds it from zero and hands each visible
     * row its index in display order.
     */
    private int rowCount;
    /**
     * Each row field holds a list position, or -1 when that row is not shown; a -1 never matches a
     * real position.
     */
    private int loadingRow;
    private int deviceInfoRow;
    private int authStatusRow;
    /**
     * These row fields, and loading and comment below, are package-visible rather than private, so
     * other classes in this package can read them.
     */
    int extraInfoRow;
    int requestAuthRow;
    int checkAuthRow;
    private int settingNoticeRow;
    private int tipRow;
    private int headerRow;
    private int serverRow;
    private int dbRow;
    private int operatorRow;
    private int configNoticeRow;
    private int shadowRow;
    int switchAccountRow;

    private ListView listView;
    private DeviceAuthAdapter adapter;

    /**
     * Done item. It is only created on a normal entry and stays null when the screen is opened
     * from settings or from a chain.
     */
    private ActionBarMenuItem menuItem;

    private String deviceInfo;
    /**
     * Both flags are read from intent extras in onCreate.
     */
    private boolean fromSetting = false;
    private boolean fromChain = false;
    boolean loading = false;
    /**
     * Free text the user enters for an authorization request. onActivityResult fills it and
     * submitDeviceAuth sends it as COMMENT.
     */
    String comment;

    /**
     * Authorization status code. The adapter shows "-1", "1" and "0" as distinct states and shows
     * any other value as abnormal.
     */
    protected String authState;
    /**
     * Facade read by the ERP setting rows. updateRows resets it to null and reloads it only when
     * it builds the status rows; the adapter shows a placeholder while it is null.
     */
    protected FacadesEntity facade;

    /**
     * Clears the old status and device text and shows the loading row. It then asks the server for
     * this device's auth state, sending the fingerprints and push token, and AuthCheckDelegate
     * handles the reply.
     */
    final void checkDeviceAuth() {
        authState = null;
        deviceInfo = null;
        setLoading(true);
        Pair<String, String> fingerprint;

        FacadeArgs.MapBuilder args = new FacadeArgs.MapBuilder();
        Map<String, Object> parameter = args.build();
        parameter.put("APPID", AppInfo.getAppId(this));
        // Only the second value of the old fingerprint pair is sent. Both values of the new pair
        // are sent, as NEWDEVICEID and FINGERIDTEXT.
        parameter.put("DEVICEID", UniqueCode.createOldFingerID(this).second);
        fingerprint = UniqueCode.createNewFingerID(this);
        parameter.put("NEWDEVICEID", fingerprint.second);
        parameter.put("FINGERIDTEXT", fingerprint.first);
        parameter.put("PUSHTOKEN", PushHelper.getToken(this));

        XProtocol xProtocol = new XProtocol(ServerUrl.getServerUrl(), "handle", "checkDeviceAuth", parameter)
                .withToken(AppFacadeToken.getInstance().getToken());

        XConnectionManager.getInstance().sendAuthRequest(classGuid, xProtocol, new AuthCheckDelegate(this));
    }

    /**
     * Logs out, then finishes with RESULT_CANCELED, putting the given code in the return_action
     * extra.
     */
    void finishWithResult(int result) {
        AuthConfig.logout();
        Intent intent = new Intent();
        intent.putExtra("return_action", result);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Both setters end in updateRows, because row numbering depends on loading, deviceInfo and
     * authState.
     */
    void setLoading(boolean loading) {
        this.loading = loading;
        this.updateRows();
    }

    final void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.updateRows();
    }

    /**
     * Sends the authorization request while a progress dialog is shown. Besides the fingerprints
     * and push token it sends the default app id, OS name, SDK level, maker, model and the user's
     * comment. ApplyAuthDelegate handles the reply.
     */
    final void submitDeviceAuth() {
        needShowProgress("正在提交设备授权申请...");
        Pair<String, String> fingerprint;

        FacadeArgs.MapBuilder args = new FacadeArgs.MapBuilder();
        Map<String, Object> parameter = args.build();
        parameter.put("APPID", AppInfo.getDefaultAppId());
        parameter.put("DEVICEID", UniqueCode.createOldFingerID(this).second);
        fingerprint = UniqueCode.createNewFingerID(this);
        parameter.put("NEWDEVICEID", fingerprint.second);
        parameter.put("FINGERIDTEXT", fingerprint.first);
        parameter.put("DEVICEOS", "Android");
        // For example, SDK level 30 is sent as "Android 30".
        parameter.put("DEVICEOSVERSION", "Android " + Build.VERSION.SDK_INT);
        parameter.put("DEVICEINFO", android.os.Build.MANUFACTURER
                + " " + android.os.Build.MODEL);
        parameter.put("PUSHTOKEN", PushHelper.getToken(this));
        // This is still null if the user never entered extra info.
        parameter.put("COMMENT", comment);

        XProtocol xProtocol = new XProtocol(ServerUrl.getServerUrl(), "handle", "SubmitDeviceAuth", parameter);
        xProtocol.withToken(AppFacadeToken.getInstance().getToken());

        XConnectionManager.getInstance().sendXRequest(classGuid, xProtocol, new ApplyAuthDelegate(this));
    }

    /**
     * Re-syncs the auth timestamp against getServerUrl, which subclasses may override.
     * SettingsRefreshCallback receives the result.
     */
    final void refreshFacades() {
        AuthConfig.syncAuthTimestamp(this, getServerUrl(), new SettingsRefreshCallback(this));
    }

    /**
     * Renumbers the rows from the current flags, then refreshes the list. Example: not loading, no
     * device text, authState "1", normal entry gives authStatus 0, checkAuth 1, tip 2, header 3,
     * server 4, db 5, operator 6, configNotice 7, shadow 8 and switchAccount 9, so rowCount is 10.
     */
    final void updateRows() {
        facade = null;
        rowCount = 0;

        // While loading, only the loading row is placed, plus the closing shadow and
        // switch-account rows when they apply. On a normal entry that makes 3 rows.
        if (loading) {
            loadingRow = rowCount++;
            deviceInfoRow = -1;
            this.authStatusRow = -1;
            this.checkAuthRow = -1;
            this.extraInfoRow = -1;
            this.requestAuthRow = -1;
            this.headerRow = -1;
            this.serverRow = -1;
            this.dbRow = -1;
            this.operatorRow = -1;
            this.configNoticeRow = -1;
            this.settingNoticeRow = -1;
            this.tipRow = -1;
        } else {
            loadingRow = -1;

            // When there is device text, it takes the first row.
            if (!TextUtils.isEmpty(deviceInfo)) {
                deviceInfoRow = rowCount++;
            } else {
                deviceInfoRow = -1;
            }

            //授权状态为空时,其余行保留原有位置
            if (!TextUtils.isEmpty(authState)) {
                // Status and configuration rows appear only when no device text is shown. When
                // device text is shown, the configuration and notice rows are cleared.
                if (deviceInfoRow == -1) {
                    this.authStatusRow = rowCount++;
                    // Statuses "1" and "0" offer a recheck row; any other status offers the extra
                    // info and request rows instead. When the screen is opened from settings, none
                    // of these action rows appear.
                    if (TextUtils.equals("1", authState) || TextUtils.equals("0", authState)) {
                        this.checkAuthRow = fromSetting ? -1 : rowCount++;//检测授权
                        this.extraInfoRow = -1;
                        this.requestAuthRow = -1;
                    } else {
                        this.checkAuthRow = -1;
                        this.extraInfoRow = fromSetting ? -1 : rowCount++;//附加信息
                        this.requestAuthRow = fromSetting ? -1 : rowCount++;//设备授权申请
                    }

                    // The facade is looked up again on each rebuild, so the setting rows show its
                    // current url, database and operator.
                    facade = FacadeSessionManager.getInstance().getFacade("facade_app");
                    // When the screen is opened from settings or from a chain, a notice row takes
                    // the place of the tip row.
                    if (fromSetting || fromChain) {
                        this.settingNoticeRow = rowCount++;
                        this.tipRow = -1;
                    } else {
                        this.settingNoticeRow = -1;
                        this.tipRow = rowCount++;
                    }

                    this.headerRow = rowCount++;//标题1
                    this.serverRow = rowCount++;//ERP应用服务器
                    this.dbRow = rowCount++;//ERP数据中心
                    this.operatorRow = rowCount++;//ERP操作人员
                    this.configNoticeRow = rowCount++;
                } else {
                    this.headerRow = -1;
                    this.serverRow = -1;
                    this.dbRow = -1;
                    this.operatorRow = -1;
                    this.configNoticeRow = -1;
                    this.settingNoticeRow = -1;
                    this.tipRow = -1;
                }
            }
        }

        // The shadow and switch-account rows close the list only on a normal entry.
        if (fromSetting || fromChain) {
            this.shadowRow = -1;
            this.switchAccountRow = -1;
        } else {
            this.shadowRow = rowCount++;//最下方阴影区间
            this.switchAccountRow = rowCount++;
        }

        // The adapter reads rowCount and the row fields when it next lays out, so it is notified
        // only after all of them are set.
        adapter.notifyDataSetChanged();
    }

    protected String getServerUrl() {
        return ServerUrl.getServerUrl();
    }

    /**
     * Closes the screen directly when the device is authorized; otherwise it asks the user before
     * leaving.
     */
    protected void confirmExit() {
        if (TextUtils.equals("1", this.authState)) {
            // RESULT_OK is set only when the facade has a url and a database number and its token
            // gives a non-empty first value. Otherwise the activity finishes without setting a
            // result here.
            if (facade != null && !TextUtils.isEmpty(facade.getUrl()) && !TextUtils.isEmpty(facade.getDbNumber())) {
                Pair<String, String> authKey = this.facade.handleToken();
                if (authKey != null && !TextUtils.isEmpty(authKey.first)) {
                    setResult(RESULT_OK);
                }
            }
            finish();
        } else {
            // Not authorized: the exit button runs DismissFinishClickListener, and cancel just
            // closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(StringResources.app_name));
            builder.setMessage("设备未获取授权,是否退出应用?");
            builder.setPositiveButton("退出", new DismissFinishClickListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // A config or facade change only needs the rows rebuilt, while a recheck notification
        // starts a new server check.
        if (id == NotificationIds.configUpdated || id == NotificationIds.facadesUpdated) {
            updateRows();
        } else if (id == NotificationIds.recheckDeviceAuth) {
            checkDeviceAuth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 returns the extra info text. It is stored and the list redrawn so the
        // extra info row shows it; submitDeviceAuth sends it later.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.comment = data.getStringExtra("argument_key_text");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from settings, back simply returns; otherwise it goes through the exit
        // check.
        if (!fromSetting) {
            confirmExit();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three observers are removed again in onDestroy, so notifications arrive only while
        // the activity is alive.
        NotificationCenter.getInstance().addObserver(this, NotificationIds.configUpdated);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.facadesUpdated);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.recheckDeviceAuth);

        LinearLayout mainContainerView = new ActionBarLayout.LinearLayoutContainer(this);

        Intent intent = getIntent();

        fromSetting = intent.getBooleanExtra("FromSetting", false);
        fromChain = intent.getBooleanExtra("FromChain", false);

        ActionBar actionBar = new ActionBar(this);
        mainContainerView.addView(actionBar);
        setContentView(mainContainerView, actionBar);
        // A back arrow is shown only when the screen is opened from settings; otherwise 0 is
        // passed.
        actionBar.setBackButtonImage(fromSetting ? Drawables.ic_arrow_back_black_24dp : 0);
        actionBar.setActionBarMenuOnItemClick(new SettingMenuClickListener(this));

        setActionBarTitle(actionBar, "企业ERP信息");

        ActionBarMenu menu = actionBar.createMenu();
        // The done item is added only on a normal entry, which is the same case that shows the tip
        // row pointing at it.
        if (!fromSetting && !fromChain) {
            menuItem = menu.addItem(0, Drawables.ic_done_black_24dp);
        }

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(Drawables.list_selector);
        mainContainerView.addView(listView, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new SettingItemClickListener(this));

        adapter = new DeviceAuthAdapter(this);
        listView.setAdapter(adapter);

        // The adapter must exist before this call, because updateRows notifies it. The rows are
        // laid out once here, and then the check switches to the loading row.
        updateRows();

        checkDeviceAuth();
    }

    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.configUpdated);
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.facadesUpdated);
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.recheckDeviceAuth);
        super.onDestroy();
    }

    /**
     * UI控制
     */
    class DeviceAuthAdapter extends BaseFragmentAdapter {
        private Context context;

        public DeviceAuthAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Maps a position to one of seven view types by comparing it with the row fields. Absent
         * rows hold -1 and never match.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == loadingRow) {
                return 1;//加载状态
            } else if (position == deviceInfoRow
                    || position == configNoticeRow) {
                return 2;//信息显示
            } else if (position == authStatusRow//授权状态
                    || position == extraInfoRow
                    || position == requestAuthRow//申请授权
                    || position == checkAuthRow//复检授权
                    || position == switchAccountRow) {//切换医药365授权账户
                return 3;//设置显示
            } else if (position == headerRow) {//标题1
                return 4;
            } else if (position == serverRow //ERP信息服务器地址
                    || position == dbRow //ERP信息数据中心
                    || position == operatorRow) {//ERP信息人员
                return 5;
            } else if (position == tipRow) {
                return 6;
            }
            // Rows with no other match, such as shadowRow and settingNoticeRow, fall to type 0 and
            // are drawn as a shadow section.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each branch reuses convertView when one is given, since the list only passes back
            // views of the same type, and then fills in the row's content.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (convertView == null) {
                    convertView = new ShadowSectionCell(context);
                }
            } else if (viewType == 1) {
                if (convertView == null) {
                    convertView = new LoadingCell(context);
                }
            } else if (viewType == 2) {
                if (convertView == null) {
                    convertView = new TextInfoCell(context);
                }

                TextInfoCell infoCell = (TextInfoCell) convertView;
                if (position == deviceInfoRow) {
                    infoCell.setText(deviceInfo);
                } else if (position == configNoticeRow) {
                    infoCell.setText("企业ERP配置信息由企业管理员指定");
                }
            } else if (viewType == 3) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                }

                TextSettingsCell cell = (TextSettingsCell) convertView;
                if (position == authStatusRow) {
                    // The colour is set on every bind because a recycled cell may come from a red
                    // action row.
                    cell.setTextColor(0xff212121);
                    String tip;
                    if (TextUtils.equals("-1", authState)) {
                        tip = "未申请授权";
                    } else if (TextUtils.equals("1", authState)) {
                        tip = "已授权";
                    } else if (TextUtils.equals("0", authState)) {
                        tip = "等待管理员审核";
                    } else {
                        tip = "异常";
                    }
                    cell.setTextAndValue("授权状态", tip, true);
                } else if (position == extraInfoRow) {
                    cell.setTextColor(0xff212121);
                    cell.setTextAndValue("附加信息", comment == null ? "" : comment, true);
                } else if (position == requestAuthRow) {
                    cell.setTextColor(0xffe51c23);
                    cell.setText("请求授权", true);
                } else if (position == checkAuthRow) {
                    cell.setTextColor(0xffe51c23);
                    cell.setText("检测授权", true);
                } else if (position == switchAccountRow) {
                    cell.setTextColor(0xffe51c23);
                    cell.setText("切换医药365授权账户", true);
                }
            } else if (viewType == 4) {
                if (convertView == null) {
                    convertView = new HeaderCell(context);
                }

                HeaderCell cell = (HeaderCell) convertView;
                if (position == headerRow) {
                    cell.setText("企业ERP配置信息");
                }
            } else if (viewType == 5) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }

                TextDetailSettingsCell textCell = (TextDetailSettingsCell) convertView;
                if (position == serverRow) {
                    String value;
                    // facade is null when the status rows were not built; the placeholder is shown
                    // in that case.
                    value = facade == null ? "未配置" : facade.getUrl();
                    textCell.setTextAndValue("ERP应用服务器地址", value, true);
                } else if (position == dbRow) {
                    String value;
                    value = facade == null ? "未配置" : facade.getDbName();
                    textCell.setTextAndValue("ERP数据中心", value, true);
                } else if (position == operatorRow) {
                    String operator = "未配置";
                    // handleToken may also return null, and then the placeholder stays.
                    Pair<String, String> authInfo = facade == null ? null : facade.handleToken();
                    if (authInfo != null) {
                        operator = authInfo.first;
                    }
                    textCell.setTextAndValue("ERP操作人员", operator, true);
                }
            } else if (viewType == 6) {
                if (convertView == null) {
                    convertView = new HelperTextCell(context);
                    convertView.setBackgroundColor(0xfff0f0f0);
                }

                HelperTextCell textCell = (HelperTextCell) convertView;
                if (position == tipRow) {
                    SpannableString span = new SpannableString("小提示:点击右上角 # 进行下一步操作");
                    // Characters 10 to 11 cover the '#' in the text, which the span replaces with
                    // the gray done drawable.
                    span.setSpan(new ImageSpan(context, Drawables.ic_ab_done_gray), 10, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textCell.setText(span);
                }
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover types 0 to 6, the values getItemViewType returns.
            return 7;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the four action rows can be clicked; row fields set to -1 never match a
            // position.
            return position == extraInfoRow
                    || position == requestAuthRow
                    || position == checkAuthRow
                    || position == switchAccountRow;
        }
    }
}
