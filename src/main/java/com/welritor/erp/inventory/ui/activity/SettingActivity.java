/*
 * Settings screen that shows, in one ListView, the signed-in user, the ERP store and operator,
 * account actions and version info. Row positions are not constants: resetRows numbers every row
 * in display order into int fields. SettingAdapter and SettingItemClick compare list positions
 * with those fields to choose cell type, text and action. Login info is read from the facade
 * session on create. While the screen is resumed, it listens for login and user info notifications
 * and renumbers the rows on each one.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextInfoCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.update.UpdateChecker;
import com.welritor.erp.library.config2.UserSessionCache;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.base.BaseListActivity;
import com.welritor.erp.inventory.R;

public class SettingActivity extends BaseListActivity implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Total row count; resetRows sets it and the adapter returns it as its count.
     */
    private int rowCount = 0;
    private int shadowAfterUser;
    /**
     * The row fields without private are read by SettingItemClick, which lives in its own class in
     * this package.
     */
    int rowCheckUpdate;
    private int rowVersion;
    int rowChangePassword;
    int rowLogout;
    private int rowOrg;
    private int rowOperator;
    int rowErpAuth;
    private int shadowAfterAuth;
    private int shadowAfterSupport;

    private int rowAppHeader;
    private int rowEnterpriseHeader;
    private int rowSupportHeader;
    private int rowUser;
    /**
     * Set to -1 so it never matches a list position, though the shadow-row check still tests it.
     */
    private int rowHidden;

    private SettingAdapter adapter;

    /**
     * Read once in onCreate. It is null when there is no facade_app session, and then the store
     * and operator rows show an error text.
     */
    private LoginInfo loginInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("设置");
        actionBar.setActionBarMenuOnItemClick(new SettingBackClick(this));

        // The adapter must exist before resetRows runs, because resetRows calls
        // notifyDataSetChanged on it.
        adapter = new SettingAdapter(this);
        ListView listView = getListView();
        listView.setOnItemClickListener(new SettingItemClick(this));
        listView.setAdapter(adapter);

        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        loginInfo = session == null ? null : session.getLoginInfo();
        resetRows();
    }

    @Override
    public void onPause() {
        // Observers are registered only between onResume and onPause, so renumbering happens only
        // while the screen is in the foreground.
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.loginInfoChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.userInfoChanged);
        super.onPause();
    }

    /**
     * Left empty; list taps go to the SettingItemClick set on the ListView.
     */
    @Override
    protected void onItemSelected(int index) {

    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationCenter.getInstance().addObserver(this, NotificationIds.loginInfoChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.userInfoChanged);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Both notification ids lead to the same renumbering, and args are ignored.
        if (id == NotificationIds.loginInfoChanged || id == NotificationIds.userInfoChanged) {
            resetRows();
        }
    }

    /**
     * Package-private so SettingItemClick can start the update check; the true flag is passed
     * through to UpdateChecker.
     */
    final void checkUpdate() {
        UpdateChecker.checkUpdate(this, true);
    }

    /**
     * Assigns consecutive positions in display order, so moving a line here moves that row on
     * screen. With this order there are 14 rows: for example rowUser 0, rowErpAuth 3, rowLogout 9,
     * rowCheckUpdate 12 and rowVersion 13.
     */
    private void resetRows() {
        rowCount = 0;

        rowUser = rowCount++;
        shadowAfterUser = rowCount++;

        // No position is used for rowHidden, so no row is shown for it.
        rowHidden = -1;
        rowEnterpriseHeader = rowCount++;
        rowErpAuth = rowCount++;
        rowOrg = rowCount++;
        rowOperator = rowCount++;
        shadowAfterAuth = rowCount++;

        rowAppHeader = rowCount++;
        rowChangePassword = rowCount++;
        rowLogout = rowCount++;
        shadowAfterSupport = rowCount++;

        rowSupportHeader = rowCount++;
        rowCheckUpdate = rowCount++;
        rowVersion = rowCount++;

        // Makes the ListView ask again for count, types and views using the new positions.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter whose rows are defined only by the position fields of the enclosing activity;
     * getItem returns null and every id is 0.
     */
    class SettingAdapter extends BaseFragmentAdapter {

        private Context context;

        public SettingAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returning false lets the ListView check isEnabled for each row, so headers, shadows and
         * info rows can't be tapped.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // The enabled rows are exactly the four that SettingItemClick acts on: update check,
            // ERP auth, change password and logout.
            return position == rowCheckUpdate
                    || position == rowErpAuth
                    || position == rowChangePassword
                    || position == rowLogout
                    || position == rowCheckUpdate;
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

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cell class comes from the view type. ListView passes back only a recycled view
            // of the same type, so the casts below hold when convertView is reused.
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell textDetailCell = (TextDetailSettingsCell) convertView;
                if (position == rowOrg) {
                    if (loginInfo != null) {
                        // Shown as name(code); for example OrgName Main with OrgCode 01 becomes
                        // Main(01).
                        String orgName = String.format("%s(%s)", loginInfo.OrgName, loginInfo.OrgCode);
                        textDetailCell.setTextAndValue("ERP 门店", orgName, true);
                    } else {
                        textDetailCell.setTextAndValue("ERP 门店", "信息异常!", true);
                    }
                } else if (position == rowOperator) {
                    if (loginInfo != null) {
                        String operatorName = String.format("%s(%s)", loginInfo.OperatorName, loginInfo.OperatorCode);
                        textDetailCell.setTextAndValue("ERP 操作人员", operatorName, true);
                    } else {
                        textDetailCell.setTextAndValue("ERP 操作人员", "信息异常!", true);
                    }
                }
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                }
                TextSettingsCell textCell = (TextSettingsCell) convertView;
                // The color is reset on every bind because a recycled cell may have been the
                // logout row, which turns its text red.
                textCell.setTextColor(0xff212121);
                if (position == rowUser) {
                    textCell.setTextAndValue("用户", UserSessionCache.getUser().userId, true);
                } else if (position == rowErpAuth) {
                    textCell.setText("ERP授权信息", true);
                } else if (position == rowCheckUpdate) {
                    try {
                        PackageInfo packageInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        // The value is the versionCode with a c prefix, so 57 becomes c57; if the
                        // package lookup fails, only the label is shown.
                        textCell.setTextAndValue("检查更新", "c" + packageInfo.versionCode, true);
                    } catch (PackageManager.NameNotFoundException e) {
                        textCell.setText("检查更新", true);
                    }
                } else if (position == rowChangePassword) {
                    textCell.setText("修改密码", true);
                } else if (position == rowLogout) {
                    textCell.setTextColor(0xffe51c23);
                    textCell.setText("退出登录", true);
                }
            } else if (type == 2) {
                if (convertView == null) {
                    // Shadow separators need no data, so they are only created.
                    convertView = new ShadowSectionCell(context);
                }
            } else if (type == 3) {
                if (convertView == null) {
                    convertView = new TextInfoCell(context);
                }
                TextInfoCell cell = (TextInfoCell) convertView;
                if (position == rowVersion) {
                    try {
                        PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        // Joins the app name, versionName and versionCode; for example 1.2 and 57
                        // give the app name followed by for Android v1.2 (c57). On failure the
                        // error is logged and no text is set.
                        String version = String.format("%s for Android v%s (c%d)", getString(R.string.app_name), pInfo.versionName, pInfo.versionCode);
                        cell.setText(version);
                    } catch (Exception e) {
                        FileLog.e("welritor", e);
                    }
                }
            } else if (type == 4) {
                if (convertView == null) {
                    convertView = new HeaderCell(context);
                }
                HeaderCell headerCell = (HeaderCell) convertView;
                if (position == rowEnterpriseHeader) {
                    headerCell.setText("企业信息");
                } else if (position == rowSupportHeader) {
                    headerCell.setText("支持");
                } else if (position == rowAppHeader) {
                    headerCell.setText("应用");
                }
            } else if (type == 5) {
                if (convertView == null) {
                    convertView = new TextCheckCell(context);
                }
                TextCheckCell textCell = (TextCheckCell) convertView;
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int i) {
            // Maps each position to a cell type: 0 detail, 1 text, 2 shadow, 3 info, 4 header. Any
            // position that matches nothing falls back to a shadow cell.
            if (i == rowOrg || i == rowOperator) {
                return 0;
            } else if (i == rowUser || i == rowErpAuth || i == rowCheckUpdate || i == rowChangePassword || i == rowLogout) {
                return 1;
            } else if (i == shadowAfterUser || i == rowHidden || i == shadowAfterSupport || i == shadowAfterAuth) {
                return 2;
            } else if (i == rowVersion) {
                return 3;
            } else if (i == rowEnterpriseHeader || i == rowSupportHeader || i == rowAppHeader) {
                return 4;
            }
            return 2;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, since ListView keeps separate
            // recycle pools per type; 6 allows types 0 to 5.
            return 6;
        }

        @Override
        public boolean isEmpty() {
            // Always reports non-empty, so an empty view attached to the list is never shown.
            return false;
        }
    }
}
