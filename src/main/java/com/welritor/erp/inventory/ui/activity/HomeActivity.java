/*
 * Runs the three-step start screen of the inventory app: syncing stocktake configuration, showing
 * and registering this device's number, and choosing a stocktake mode, each as a SlideView stacked
 * in one frame with only one visible at a time. onCreate loads the user session, binds the scanner
 * service, builds the view tree and the action bar menu, then shows page 0 through setPage. The
 * slides move the user forward by calling setPage on the activity: page 0 goes to page 1 once
 * configuration is applied, and page 1 goes to page 2 once a device code is known. The slides
 * share the activity's currentPage, pages array and forward menu item, and every page change goes
 * through setPage, which updates the action bar and calls the page's setParams and onShow.
 * Configuration and the device code are stored through SettingStore, and page 2 reads them back
 * when it is shown.
 */
package com.welritor.erp.inventory.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.rx.permissions.RxPermissions;
import com.welritor.android.rx.rxbinding.RxViewAction2;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextSettingSelectCell;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.settings.ColorPalette;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.common.device.DeviceIdUtils;
import com.welritor.erp.inventory.util.FormLauncher;
import com.welritor.erp.inventory.ui.cells.DeviceErrorInfoCell;
import com.welritor.erp.inventory.update.UpdateChecker;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.config2.UserSessionCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.Toaster;
import com.welritor.erp.library.ui.cells.TextBtnCell;
import com.welritor.erp.library.ui.cells.TextPrimaryBtnCell;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.extend.scanner.core.ScannerManager;
import com.welritor.extend.scanner.core.ScannerNotification;
import com.welritor.erp.inventory.R;

import common.erp.config.ErpSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeActivity extends LibDarkActionBarActivity implements ScannerNotification.NotificationCenterDelegate {

    /**
     * Index into pages of the slide being shown. setPage changes it, onBackPressed uses it to
     * choose between finishing and asking for confirmation, and saveSelfArgs uses it to decide how
     * many slides save state.
     */
    int currentPage = 0;
    /**
     * Filled in onCreate, and the order sets the page numbers used by setPage: 0 is configuration
     * sync, 1 is device registration, 2 is mode selection.
     */
    SlideView[] pages = new SlideView[3];
    /**
     * Forward arrow in the action bar. Its visibility follows needNextButton of the page being
     * shown, so it must exist before setPage is first called, because setPage dereferences it.
     */
    private ActionBarMenuItem nextMenuItem;
    /**
     * Only touched in onDestroy in this class, where it is dismissed and cleared if set.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds "OperatorName(OperatorCode) / OrgName(OrgCode)" from the login info of the
     * "facade_app" session, for example "Op(001) / Shop(S01)". A missing session or missing login
     * info both fall back to the exception text. Pages 1 and 2 call this from onShow, so the cell
     * is refreshed each time they appear.
     */
    public static void showOperatorInfo(TextDetailSettingsCell operatorCell) {
        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        LoginInfo loginInfo = session == null ? null : session.getLoginInfo();
        StringBuilder builder = new StringBuilder();
        if (loginInfo == null) {
            builder.append("发生异常!");
        } else {
            builder.append(loginInfo.OperatorName).append("(").append(loginInfo.OperatorCode).append(")")
                    .append(" / ")
                    .append(loginInfo.OrgName).append("(").append(loginInfo.OrgCode).append(")");
        }
        operatorCell.setTextAndValue("门店/操作人员", builder.toString(), true);
    }

    // Nested bundles are flattened; keys of nested values get the parent key as "_|_" prefix
    private void saveBundleToPrefs(Bundle src, SharedPreferences.Editor editor, String pre) {
        String key;
        Object obj;
        // Only String, Integer and nested Bundle values are written; any other value type is
        // skipped without a trace. At the top level pre is null, so keys stay as they are. For
        // example {"currentViewNum": 2, "p": {"a": "x"}} becomes the int currentViewNum = 2 and
        // the string "p_|_a" = "x".
        for (String k : src.keySet()) {
            obj = src.get(k);
            key = k;
            if (obj instanceof String) {
                if (pre != null) {
                    key = pre + "_|_" + k;
                }
                editor.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                if (pre != null) {
                    key = pre + "_|_" + k;
                }
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof Bundle) {
                // The child's own key becomes the new prefix, so a value two levels down gets only
                // its immediate parent key as prefix, not the full path.
                saveBundleToPrefs((Bundle) obj, editor, k);
            }
        }
    }

    /**
     * Copies the token of the "app_server" facade and the URL, database number and token of the
     * "facade_app" facade into ErpSettings. handleToken() returns a pair whose first element is
     * the token. It is called at the end of onCreate, after UserSessionCache.loadUser, and expects
     * both facades to be registered with FacadeSessionManager.
     */
    private void saveErpSettings() {
        String appServerToken = FacadeSessionManager.getInstance().getFacade("app_server").handleToken().first;
        ErpSettings.setServerToken(appServerToken);

        FacadesEntity appFacade = FacadeSessionManager.getInstance().getFacade("facade_app");
        ErpSettings.putString(this, "ERPURL", appFacade.getUrl());
        ErpSettings.putString(this, "ERPDB", appFacade.getDbNumber());
        ErpSettings.putString(this, "ERPUser", appFacade.handleToken().first);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // When the scanner type changes, the old service binding is released before binding again,
        // so the activity ends up bound to the service for the new type.
        if (id == ScannerNotification.scannerTypeChanged) {
            ScannerManager.getInstance().unBindScannerService(this);
            ScannerManager.getInstance().bindScannerService(this);
        }
    }

    public void needFinishActivity() {
        finish();
    }

    /**
     * On pages 0 and 1, back tells every slide to release its requests and then finishes at once.
     * On page 2 it only shows a confirm dialog, and HomeExitDialogListener handles the positive
     * button.
     */
    @Override
    public void onBackPressed() {
        boolean fin = false;
        if (currentPage == 0 || currentPage == 1) {
            for (SlideView slideView : pages) {
                if (slideView != null) {
                    // Slides 0 and 1 drop their ConnectManager initiators here, and slide 2 does
                    // nothing.
                    slideView.onDestroyActivity();
                }
            }
            fin = true;
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("是否退出应用?")
                    .setPositiveButton("确定", new HomeExitDialogListener(this))
                    .setNegativeButton("取消", null)
                    .create().show();
        }

        if (fin) {
            needFinishActivity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the cached user before anything reads the session, such as saveErpSettings at the
        // end of this method or the pages' operator info.
        UserSessionCache.loadUser();
        MyApplication.initBetaSdk();

        // Paired with removeObserver and unBindScannerService in onDestroy.
        ScannerNotification.getInstance().addObserver(this, ScannerNotification.scannerTypeChanged);
        ScannerManager.getInstance().bindScannerService(this);

        // View tree: a vertical container holding the action bar and a scroll view, and inside it
        // a frame that stacks all three slides on top of each other.
        LinearLayout actionBarContainer = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        actionBarContainer.addView(actionBar);

        ScrollView scrollView = new ScrollView(this);
        // Fill viewport stretches the frame to the screen height when the slide content is shorter
        // than the screen.
        scrollView.setFillViewport(true);
        actionBarContainer.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout contentLayout = new FrameLayout(this);
        scrollView.addView(contentLayout);

        {
            // ScrollView extends FrameLayout, so the params that addView assigned to contentLayout
            // are FrameLayout.LayoutParams and the cast holds.
            FrameLayout.LayoutParams contentLayoutLP = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
            contentLayoutLP.height = FrameLayout.LayoutParams.MATCH_PARENT;
            contentLayoutLP.gravity = Gravity.TOP | Gravity.LEFT;
            contentLayout.setLayoutParams(contentLayoutLP);
        }

        {
            // The array order here defines the page indices used by every setPage call.
            pages[0] = new ConfigSyncSlide(this);
            pages[1] = new DeviceRegisterSlide(this);
            pages[2] = new InventoryModeSlide(this);

            int pageCount = pages.length;
            for (int i = 0; i < pageCount; i++) {
                // Only page 0 starts visible; the others are GONE so the stacked frame shows one
                // slide.
                pages[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                contentLayout.addView(pages[i]);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pages[i].getLayoutParams();
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                // Side margins are 26dp on tablets and 18dp otherwise, with a 30dp top margin.
                lp.leftMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
                lp.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
                lp.topMargin = AndroidUtilities.dp(30);
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                pages[i].setLayoutParams(lp);
            }
        }

        // The action bar is attached here, before the block below configures it through
        // getMyActionBar.
        setContentView(actionBarContainer, actionBar);

        {
            ActionBar myActionBar = getMyActionBar();
            myActionBar.setTitle(getString(R.string.app_name));
            // HomeMenuListener receives the item ids assigned in this block.
            myActionBar.setActionBarMenuOnItemClick(new HomeMenuListener(this));

            ActionBarMenu menu = myActionBar.createMenu();
            // Menu item id 1 is the forward arrow and id 3 is the "Settings" subitem under id 2.
            // HomeMenuListener dispatches on these ids.
            nextMenuItem = menu.addItemWithWidth(1, R.drawable.ic_arrow_forward_white_24dp, AndroidUtilities.dp(56));

            ActionBarMenuItem settingsItem = menu.addItem(2, R.drawable.ic_ab_other);
            settingsItem.addSubItem(3, "设置", 0);
        }

        // Puts the action bar and visibility into the page-0 state directly. setPage(0) then runs
        // page 0's setParams and onShow, and that onShow starts the phone-permission request.
        currentPage = 0;
        getMyActionBar().setTitle(pages[currentPage].getHeaderName());
        for (int i = 0; i < pages.length; i++) {
            if (currentPage == i) {
                getMyActionBar().setBackButtonImage(pages[i].needBackButton() ? com.welritor.erp.extend.R.drawable.ic_arrow_back_white_24dp : 0);
                nextMenuItem.setVisibility(pages[i].needNextButton() ? View.VISIBLE : View.GONE);
                pages[i].setVisibility(View.VISIBLE);
            } else {
                pages[i].setVisibility(View.GONE);
            }
        }
        setPage(0, true, null, false);

        // Stores the ERP settings, then starts the update check, once per activity creation.
        saveErpSettings();
        UpdateChecker.checkUpdate(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters and unbinds before super.onDestroy, mirroring the registration in onCreate.
        ScannerNotification.getInstance().removeObserver(this, ScannerNotification.scannerTypeChanged);
        ScannerManager.getInstance().unBindScannerService(this);
        super.onDestroy();

        for (SlideView slideView : pages) {
            if (slideView != null) {
                slideView.onDestroyActivity();
            }
        }

        // dismiss is wrapped because it can throw once the window is gone; any exception is only
        // logged, and the field is cleared either way.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("acme", e);
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * Builds a bundle with the current page index plus each reached slide's saved params and
     * writes it to the "logininfo" SharedPreferences, not into outState. Any exception is logged
     * and not rethrown.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentPage);

            // Only slides up to and including the current one are asked to save; later slides have
            // not been shown yet.
            for (int a = 0; a <= currentPage; a++) {
                if (pages[a] != null) {
                    pages[a].saveStateParams(bundle);
                }
            }

            SharedPreferences preferences = RootApplication.loader.applicationContext.getSharedPreferences("logininfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing first makes the preferences hold only this save's keys. commit writes
            // synchronously before returning.
            editor.clear();
            saveBundleToPrefs(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("acme", e);
        }
    }

    /**
     * The single route for changing pages. It sets the back button image and the forward item from
     * the new page, passes params (null is allowed) to setParams, then calls onShow. When
     * animated, the new page is placed one screen width to the side and both views slide over 300
     * ms; animated and back are only read on API levels above 13.
     */
    public void setPage(int page, boolean animated, Bundle params, boolean back) {
        if (android.os.Build.VERSION.SDK_INT > 13) {
            final SlideView outView = pages[currentPage];
            final SlideView newPage = pages[page];
            // currentPage changes before setParams and onShow, so anything they trigger already
            // sees the new page as current.
            currentPage = page;
            ActionBar myActionBar = getMyActionBar();
            myActionBar.setBackButtonImage(newPage.needBackButton() ? com.welritor.erp.extend.R.drawable.ic_arrow_back_white_24dp : 0);
            nextMenuItem.setVisibility(newPage.needNextButton() ? View.VISIBLE : View.GONE);
            newPage.setParams(params);
            myActionBar.setTitle(newPage.getHeaderName());
            newPage.onShow();

            // Forward: the new page starts at +width and the old one moves to -width. Back swaps
            // the signs. For example, on a 1080px-wide display going 0 to 1, page 1 starts at x =
            // 1080 and page 0 slides to -1080.
            newPage.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);
            // SlideViewAnimationListener is attached to the outgoing view's animator and
            // SlideViewEntryListener to the incoming one.
            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SlideViewAnimationListener(this, outView)).setDuration(300).translationX(back ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newPage.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SlideViewEntryListener(this, newPage)).setDuration(300).translationX(0).start();
        } else {
            // Without animation the old page is simply hidden and the new one shown; the action
            // bar is set from pages[page] before currentPage changes.
            ActionBar myActionBar = getMyActionBar();
            myActionBar.setBackButtonImage(pages[page].needBackButton() ? com.welritor.erp.extend.R.drawable.ic_arrow_back_white_24dp : 0);
            nextMenuItem.setVisibility(pages[page].needNextButton() ? View.VISIBLE : View.GONE);

            pages[currentPage].setVisibility(View.GONE);
            currentPage = page;
            pages[page].setParams(params);
            pages[page].setVisibility(View.VISIBLE);
            myActionBar.setTitle(pages[page].getHeaderName());
            pages[page].onShow();
        }
    }

    /**
     * Page 0 shows a loading indicator, an error cell and a tap-to-retry text. showRetry and
     * showError switch between them, and applyConfigTable or applyInventoryConfig store the result
     * and move to page 1.
     */
    public class ConfigSyncSlide extends SlideView {
        /**
         * Mirrors whether retryText is shown; only showRetry writes it.
         */
        boolean retryVisible = false;
        /**
         * Mirrors whether errorCell is shown; only showError writes it.
         */
        boolean errorVisible = false;
        final HomeActivity activity = HomeActivity.this;
        /**
         * Kept for RxPermissions in requestPhonePermission.
         */
        private Context context;
        private LinearLayout loadingLayout;
        private DeviceErrorInfoCell errorCell;
        private TextView retryText;
        public ConfigSyncSlide(Context context) {
            super(context);

            this.context = context;

            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            {//loading
                // Starts GONE. It becomes visible through showRetry(false) and is hidden again by
                // showRetry(true) or showError(true).
                loadingLayout = new LinearLayout(context);
                loadingLayout.setOrientation(LinearLayout.VERTICAL);
                loadingLayout.setGravity(Gravity.CENTER);
                loadingLayout.setVisibility(View.GONE);
                addView(loadingLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

                ProgressBar progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                loadingLayout.addView(progressBar, LayoutHelper.createLinear(48, 48));

                TextView textView = new TextView(context);
                textView.setText("正在同步服务器盘点配置...");
                textView.setTextColor(0xFF757575);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                loadingLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 16, 16, 16, 16));
            }

            errorCell = new DeviceErrorInfoCell(context);
            addView(errorCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            // Taps on the error cell go to RetryClickDelegate.
            errorCell.setDelegate(new RetryClickDelegate(this, HomeActivity.this));

            retryText = new TextView(context);
            retryText.setTextColor(0xffdb5151);
            retryText.setTextSize(20);
            retryText.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
            retryText.setGravity(Gravity.CENTER);
            retryText.setVisibility(View.GONE);
            retryText.setText("同步服务器盘点配置有些问题,请轻触此处重试!");
            retryText.setClickable(true);
            // Taps on the retry text go to ActionClickListener.
            retryText.setOnClickListener(new ActionClickListener(this, HomeActivity.this));
            addView(retryText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 16, 0, 16));
        }

        /**
         * Asks for READ_PHONE_STATE through RxPermissions, and SerialNumberAction receives the
         * result. onShow calls this, so the request runs every time page 0 is shown.
         */
        final void requestPhonePermission() {
            RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new SerialNumberAction(this));
        }

        /**
         * Reads FKEY/FVALUE rows from the config table. A null or empty table shows the retry text
         * and a toast and stays on page 0. Otherwise it stores the inventory type, the template
         * codes and the materiel switch, then moves to page 1.
         */
        void applyConfigTable(RCPDataTable table) {
            Context context = getContext();
            String inventoryType = null;
            String materielSelectInPD = null;

            final int rowCount = table == null ? 0 : table.RowsCount();
            if (rowCount <= 0) {
                showRetry(true);
                ToastCell.show(getContext(), "获取盘点配置异常!");
                return;
            }
            // If a key appears in several rows, the value from the last row wins.
            for (int i = 0; i < rowCount; i++) {
                String key = CellFormatter.getCellStringByName(table, i, "FKEY");
                if (TextUtils.equals("InventoryFacadeType", key)) {
                    inventoryType = CellFormatter.getCellStringByName(table, i, "FVALUE");
                } else if (TextUtils.equals("InventoryMaterielSelectInPD", key)) {
                    materielSelectInPD = CellFormatter.getCellStringByName(table, i, "FVALUE");
                }
            }

            Set<String> templateCodeSet = new HashSet<>();
            // The type string is cut before its first "[" only when the bracket is not at position
            // 0. With no bracket, or a leading bracket, the type is stored unchanged and the
            // template set stays empty.
            if (!TextUtils.isEmpty(inventoryType)) {
                int index = inventoryType.indexOf("[");
                if (index > 0) {
                    String value = inventoryType.substring(0, index);
                    // For example, if the type is "X[1,2,5]" and the first bracket item returned
                    // is "1,2,5", the templates become {"1","2","5"} and the stored type becomes
                    // "X".
                    ArrayList<String> bracketItems = TableFormatParser.parseBracketItems(inventoryType);
                    if (bracketItems != null && bracketItems.size() > 0) {
                        final String firstItem = bracketItems.get(0);
                        if (!TextUtils.isEmpty(firstItem)) {
                            String templates = firstItem.toString();
                            // Each comma-separated code is added as it stands, and duplicates
                            // collapse in the set.
                            for (String str : templates.split(",")) {
                                templateCodeSet.add(str);
                            }
                        }
                    }
                    inventoryType = value;
                }
            }
            SettingStore.setInventoryType(context, inventoryType);
            SettingStore.setInventoryTemplates(context, templateCodeSet);
            // A missing or empty switch value is stored as "0".
            materielSelectInPD = TextUtils.isEmpty(materielSelectInPD) ? "0" : materielSelectInPD;
            SettingStore.setInventoryMaterielSelectSwitch(context, materielSelectInPD);

            HomeActivity.this.setPage(1, true, null, false);
        }

        /**
         * Hides the retry text and error cell (showRetry(false) also shows the loading layout),
         * then sends the device id, brand, Android release, manufacturer, model and the given
         * number to the server's "checkDeviceFactory" handler with the app token.
         * DeviceStateDelegate receives the reply.
         */
        void checkDeviceFactory(String deviceCode) {
            showRetry(false);
            showError(false, null);
            HashMap<String, Object> params = new HashMap<>();
            params.put("DEVICEID", DeviceIdUtils.getFingerId());
            params.put("DEVICEBRAND", Build.BRAND);
            params.put("ANDROIDVERSION", Build.VERSION.RELEASE);
            params.put("DEVICEFACTORY", Build.MANUFACTURER);
            params.put("NUMBER", deviceCode);
            params.put("DEVICEMODEL", Build.MODEL);

            XProtocol request = new XProtocol(ServerUrl.getServerUrl(), "handle", "checkDeviceFactory", params)
                    .withToken(AppFacadeToken.getInstance().getToken());
            // The request is tagged with the activity's classGuid.
            XConnectionManager.getInstance().sendXRequest(HomeActivity.this.classGuid, request, new DeviceStateDelegate(this));
        }

        /**
         * The retry text and the loading layout are mutually exclusive: showing one hides the
         * other.
         */
        void showRetry(boolean visible) {
            retryVisible = visible;
            retryText.setVisibility(visible ? VISIBLE : GONE);

            loadingLayout.setVisibility(visible ? GONE : VISIBLE);
        }

        /**
         * Showing the error hides the loading layout and fills in the message. Hiding it only
         * hides the cell and leaves the loading layout as it was.
         */
        final void showError(boolean visible, String error) {
            errorVisible = visible;
            errorCell.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                loadingLayout.setVisibility(GONE);
                errorCell.setValue(error);
            }
        }

        /**
         * Fetches the config through CloudInventoryFacade.GetInventoryConfig with no argument;
         * StringResultDelegate receives the result.
         */
        final void loadInventoryConfig() {
            showRetry(false);

            FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryConfig", null);
            ProtocolSender.send(HomeActivity.this, request, new StringResultDelegate(this));
        }

        /**
         * Parses a type string the same way as applyConfigTable but without the empty check or the
         * materiel switch, so it moves to page 1 even for a null or empty type, storing an empty
         * template set.
         */
        final void applyInventoryConfig(String inventoryType) {
            Set<String> templateCodeSet = new HashSet<>();
            if (!TextUtils.isEmpty(inventoryType)) {
                int index = inventoryType.indexOf("[");
                if (index > 0) {
                    String value = inventoryType.substring(0, index);
                    ArrayList<String> bracketItems = TableFormatParser.parseBracketItems(inventoryType);
                    if (bracketItems != null && bracketItems.size() > 0) {
                        final String firstItem = bracketItems.get(0);
                        if (!TextUtils.isEmpty(firstItem)) {
                            String templates = firstItem.toString();
                            for (String str : templates.split(",")) {
                                templateCodeSet.add(str);
                            }
                        }
                    }
                    inventoryType = value;
                }
            }
            Context context = getContext();
            SettingStore.setInventoryType(context, inventoryType);
            SettingStore.setInventoryTemplates(context, templateCodeSet);

            HomeActivity.this.setPage(1, true, null, false);
        }

        /**
         * Fetches the profile through CloudInventoryFacade.GetInventoryProfile;
         * TableResultDelegate receives the resulting table.
         */
        final void loadInventoryProfile() {
            showRetry(false);

            FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryProfile", null);
            ProtocolSender.send(HomeActivity.this, request, new TableResultDelegate(this));
        }

        @Override
        public String getHeaderName() {
            // Formats the app name into the welcome header.
            return String.format("欢迎使用%s", getString(R.string.app_name));
        }

        @Override
        public boolean needBackButton() {
            return false;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void onDestroyActivity() {
            // Releases whatever ConnectManager holds under this slide's class as initiator.
            ConnectManager.getInstance().destroyInitiator(ConfigSyncSlide.class);
        }

        @Override
        public void onNextPressed() {
        }

        /**
         * Each time page 0 is shown the permission request starts again.
         */
        @Override
        public void onShow() {
            super.onShow();
            requestPhonePermission();
        }

        @Override
        public void setParams(Bundle params) {
        }

    }

    /**
     * Page 1 shows the operator, this device's inventory number, and buttons to activate or reset
     * the device and to continue. queryDeviceCode and registerInventoryDevice start server calls
     * whose callbacks are expected to report back through setLoading, setErrorVisible and
     * setInventoryDeviceCode.
     */
    public class DeviceRegisterSlide extends SlideView {
        /**
         * Mirrors the progress bar. While it is true, onNextPressed shows a toast instead of
         * moving on.
         */
        boolean loading = false;
        boolean errorShown = false;
        /**
         * Null while a query or registration is in flight; setInventoryDeviceCode sets it.
         */
        String inventoryDeviceCode;
        /**
         * Re-entry guard for onNextPressed. It is set and cleared within the same call.
         */
        private boolean navigating = false;
        private TextDetailSettingsCell operatorCell;
        private TextView deviceCodeText;
        private ProgressBar progressBar;
        private TextBtnCell actionButton;
        private TextPrimaryBtnCell nextButton;
        private TextView errorText;
        /**
         * Set from the params passed to setParams.
         */
        boolean fromInventoryMode = false;

        public DeviceRegisterSlide(Context context) {
            super(context);

            setOrientation(VERTICAL);

            operatorCell = new TextDetailSettingsCell(context);
            operatorCell.setMultilineDetail(true);
            addView(operatorCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 8, 0, 8));

            {
                FrameLayout layout = new FrameLayout(context);
                addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 144));

                // The code is drawn centred on a 64dp round background, and the progress bar sits
                // in the same frame at a 32dp top margin.
                deviceCodeText = new TextView(context);
                deviceCodeText.setHintTextColor(0xff808080);
                deviceCodeText.setText("");
                deviceCodeText.setTextColor(ColorPalette.colorPrimary);
                deviceCodeText.setGravity(Gravity.CENTER);
                deviceCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                deviceCodeText.setBackgroundResource(R.drawable.ic_fiber_manual_record_white_24dp);
                layout.addView(deviceCodeText, LayoutHelper.createFrame(64, 64, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 16, 16, 16));

                progressBar = new ProgressBar(context);
                progressBar.setVisibility(View.GONE);
                layout.addView(progressBar, LayoutHelper.createFrame(48, 48, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 32, 16, 16));

                TextView infoText = new TextView(context);
                infoText.setText("当前设备编号");
                infoText.setTextColor(0xFF757575);
                infoText.setGravity(Gravity.CENTER);
                infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                layout.addView(infoText, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 16, 0, 16));
            }

            actionButton = new TextBtnCell(context);
            actionButton.setBtnTextColor(0xffdb5151);
            actionButton.setBtnBackground(R.drawable.selector_order);
            // clickNoDouble filters rapid repeat taps before HomeDeviceCodeConsumer. The button
            // text stays empty until setInventoryDeviceCode fills it.
            RxViewAction2.clickNoDouble(actionButton).subscribe(new HomeDeviceCodeConsumer(this, HomeActivity.this));
            addView(actionButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 4, 16, 4));

            nextButton = new TextPrimaryBtnCell(context);
            // INVISIBLE rather than GONE keeps its space, so the layout does not jump when a code
            // arrives.
            nextButton.setVisibility(View.INVISIBLE);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(new HomeNextClickListener(this, HomeActivity.this));
            addView(nextButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 4, 16, 4));

            errorText = new TextView(context);
            errorText.setTextColor(0xffdb5151);
            errorText.setTextSize(20);
            errorText.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
            errorText.setGravity(Gravity.CENTER);
            errorText.setVisibility(View.GONE);
            errorText.setText("查询盘点机编号发生了一些问题,请点击此处重试!");
            errorText.setClickable(true);
            // Tapping the error text goes to HomeCheckConsumer, with repeat taps filtered.
            RxViewAction2.clickNoDouble(errorText).subscribe(new HomeCheckConsumer(this, HomeActivity.this));
            addView(errorText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 16, 0, 16));

            TextView helpText = new TextView(context);
            helpText.setTextColor(0xFF808080);
            helpText.setTextSize(16);
            helpText.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
            SpannableStringBuilder helpBuilder = new SpannableStringBuilder();
            helpBuilder.append("小提示").append("\n");
            helpBuilder.append("第一次使用,轻触 激活盘点机设备").append("\n");
            helpBuilder.append("如果激活后遇到特殊问题可以使用重置盘点机设备解决");
            helpText.setText(helpBuilder);
            addView(helpText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 16, 16, 16));
        }

        /**
         * Clears the known code, hides the error and shows progress, then asks
         * CloudInventoryFacade.RegistInventoryDevice to register the second element of a new
         * finger-ID pair. HomeDeviceCodeResultCallback receives the reply.
         */
        final void registerInventoryDevice() {
            inventoryDeviceCode = null;
            setErrorVisible(false);
            setLoading(true);

            FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "RegistInventoryDevice", (String) UniqueCode.createNewFingerID(getContext()).second);
            ProtocolSender.send(HomeActivity.this, request, new HomeDeviceCodeResultCallback(this));
        }

        final void setLoading(boolean visible) {
            loading = visible;
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * The dialog cannot be cancelled by back or an outside tap, so it closes only through the
         * reset or cancel buttons.
         */
        final void confirmReset() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage("是否重置当前盘点机设备?")
                    .setPositiveButton("重置", new HomeRetryDialogListener(this)).setNegativeButton("取消", new HomeDismissListener(this));
            builder.setCancelable(false);
            builder.create().show();
        }

        final void setErrorVisible(boolean visible) {
            errorShown = visible;
            errorText.setVisibility(errorShown ? View.VISIBLE : View.GONE);
        }

        /**
         * Same pattern as registerInventoryDevice, but it calls GetInventoryDeviceCode, and
         * HomeDeviceCodeCallback receives the reply.
         */
        final void queryDeviceCode() {
            inventoryDeviceCode = null;
            setErrorVisible(false);
            setLoading(true);

            FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryDeviceCode", (String) UniqueCode.createNewFingerID(getContext()).second);
            ProtocolSender.send(HomeActivity.this, request, new HomeDeviceCodeCallback(this));
        }

        /**
         * Persists the code even when it is null or empty. An empty code shows the activate label
         * and hides next; any other code, for example "A12", shows "A12", the reset label and the
         * next button.
         */
        final void setInventoryDeviceCode(String deviceCode) {
            inventoryDeviceCode = deviceCode;
            SettingStore.setDeviceCode(getContext(), inventoryDeviceCode);

            deviceCodeText.setText(inventoryDeviceCode);
            actionButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(inventoryDeviceCode)) {
                actionButton.setText("激活盘点机设备");
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setText("重置盘点机设备");
                nextButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String getHeaderName() {
            return String.format("欢迎使用%s", getString(R.string.app_name));
        }

        @Override
        public boolean needBackButton() {
            return false;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }

        @Override
        public void onDestroyActivity() {
            ConnectManager.getInstance().destroyInitiator(DeviceRegisterSlide.class);
        }

        /**
         * Moves to page 2 only when no query is loading and a non-empty code is known. While
         * loading it shows a toast, and with no code it does nothing.
         */
        @Override
        public void onNextPressed() {
            if (navigating) {
                return;
            }
            navigating = true;
            if (loading) {
                Toaster.show(getContext(), "正在查询盘点机设备编号...");
            } else {
                if (!TextUtils.isEmpty(inventoryDeviceCode)) {
                    HomeActivity.this.setPage(2, true, null, false);
                }
            }
            navigating = false;
        }

        @Override
        public void onShow() {
            // Each time the page is shown the operator line is refreshed and the device code is
            // queried again, including on return from page 2.
            super.onShow();
            HomeActivity.showOperatorInfo(operatorCell);
            queryDeviceCode();
        }

        @Override
        public void restoreStateParams(Bundle bundle) {
            // Writes the current flag into the given bundle.
            bundle.putBoolean("fromInventoryMode", fromInventoryMode);
        }

        @Override
        public void saveStateParams(Bundle bundle) {
            // Reads the flag from the bundle into the field; a missing key gives false.
            fromInventoryMode = bundle.getBoolean("fromInventoryMode");
        }

        @Override
        public void setParams(Bundle params) {
            // A null params bundle resets the flag to false, which is what setPage(1, ..., null,
            // ...) from page 0 leads to.
            if (params != null) {
                fromInventoryMode = params.getBoolean("fromInventoryMode", false);
            } else {
                fromInventoryMode = false;
            }
        }

    }

    /**
     * Page 2 shows the operator, the stored device code, and one button per stocktake mode, keyed
     * by mode code. onShow decides which buttons are visible from the stored template codes. Any
     * mode button, through its consumer, and onNextPressed lead to opening the form named by
     * formCode.
     */
    public class InventoryModeSlide extends SlideView {
        /**
         * Form opened by onNextPressed; nothing in this class changes it.
         */
        String formCode = "FORM_PD";
        final HomeActivity homeActivity = HomeActivity.this;
        /**
         * Maps a mode code to its button. The keys are matched against the template codes stored
         * by page 0.
         */
        private final HashMap<String, View> modeViews = new HashMap<>();
        private TextDetailSettingsCell operatorCell;
        private TextSettingSelectCell deviceCodeCell;
        private TextSettingSelectCell scanModeCell;

        public InventoryModeSlide(Context context) {
            super(context);

            setOrientation(VERTICAL);

            {
                operatorCell = new TextDetailSettingsCell(context);
                operatorCell.setMultilineDetail(true);
                addView(operatorCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

                deviceCodeCell = new TextSettingSelectCell(context);
                deviceCodeCell.setTextAndValue("盘点机编号", "查看/重置", true, true);
                addView(deviceCodeCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                // Taps on the device code row go to HomeSetPageConsumer, and taps on the scan-mode
                // row go to HomeSettingsConsumer.
                RxViewAction2.click(deviceCodeCell).subscribe(new HomeSetPageConsumer(this, HomeActivity.this));

                scanModeCell = new TextSettingSelectCell(context);
                scanModeCell.setTextAndValue("盘点机扫条码方式", "查看", true, true);
                addView(scanModeCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                RxViewAction2.click(scanModeCell).subscribe(new HomeSettingsConsumer(this, HomeActivity.this));

                HeaderCell headerCell = new HeaderCell(context);
                headerCell.setText("点击选择以下盘点方式");
                addView(headerCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 0, 8, 0));

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
                addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                {
                    TextView textView = new TextView(context);
                    textView.setText("不停业盘点");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    // Each mode button has its own consumer and filters repeat taps.
                    RxViewAction2.clickNoDouble(textView).subscribe(new HomeFormNoCloseConsumer(this, HomeActivity.this));
                    layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 8, 8, 8, 8));
                    modeViews.put("9", textView);
                }

                {
                    TextView textView = new TextView(context);
                    textView.setText("交接班盘点");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    RxViewAction2.clickNoDouble(textView).subscribe(new HomeFormJjbConsumer(this, HomeActivity.this));
                    layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 8, 8, 8, 8));
                    modeViews.put("10", textView);
                }

            }

            {
                LinearLayout pdLayout = new LinearLayout(context);
                pdLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(pdLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                {
                    TextView textView = new TextView(context);
                    textView.setText("总部盘点");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    RxViewAction2.clickNoDouble(textView).subscribe(new FormPdStartConsumer(this, HomeActivity.this));
                    pdLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 16, 8, 8, 8));
                    modeViews.put("1", textView);
                }

                {
                    TextView textView = new TextView(context);
                    textView.setText("门店盘点");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    RxViewAction2.clickNoDouble(textView).subscribe(new FormPdRefreshConsumer(this, HomeActivity.this));
                    pdLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 8, 8, 16, 8));
                    modeViews.put("2", textView);
                }
            }

            {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                {
                    TextView textView = new TextView(context);
                    textView.setText("总部抽盘");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    RxViewAction2.clickNoDouble(textView).subscribe(new FormCheckStartConsumer(this, HomeActivity.this));
                    layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 16, 8, 8, 8));
                    modeViews.put("5", textView);
                }
                {
                    TextView textView = new TextView(context);
                    textView.setText("门店抽盘");
                    textView.setTextColor(0xff757575);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setBackgroundResource(R.drawable.home_grid_selector);
                    textView.setClickable(true);
                    RxViewAction2.clickNoDouble(textView).subscribe(new FormCheckRefreshConsumer(this, HomeActivity.this));
                    layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 8, 8, 16, 8));
                    modeViews.put("6", textView);
                }
            }

            {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

                TextView textView = new TextView(context);
                textView.setText("门店复盘");
                textView.setTextColor(0xff757575);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                textView.setBackgroundResource(R.drawable.home_grid_selector);
                textView.setClickable(true);
                RxViewAction2.clickNoDouble(textView).subscribe(new HomeFormConsumer(this, HomeActivity.this));
                layout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1.0f, 8, 8, 16, 8));
                modeViews.put("4", textView);
            }

            // Every mode button starts hidden; onShow decides which ones to show.
            for (Map.Entry<String, View> entry : modeViews.entrySet()) {
                entry.getValue().setVisibility(View.GONE);
            }
        }

        /**
         * Stores the chosen mode, then opens the form. The form opened is formCode, whatever the
         * mode.
         */
        final void selectMode(int mode) {
            SettingStore.setInventoryMode(getContext(), mode);
            onNextPressed();
        }

        @Override
        public String getHeaderName() {
            return "欢迎使用示例盘点";
        }

        @Override
        public boolean needBackButton() {
            return false;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }

        @Override
        public void onDestroyActivity() {

        }

        @Override
        public void onNextPressed() {
            FormLauncher.openForm(getContext(), formCode);
        }

        @Override
        public void onShow() {
            super.onShow();

            HomeActivity.showOperatorInfo(operatorCell);
            // The label shows the stored device code after "#".
            deviceCodeCell.setTextAndValue(String.format("盘点机编号 #%s", SettingStore.getDeviceCode(getContext())), "查看/重置", true, true);

            Set<String> templates = SettingStore.getInventoryTemplates(getContext());
            // Codes "9" and "10" are added to the set returned by getInventoryTemplates, so those
            // two buttons are shown whatever the server's template list says.
            templates.add("9");
            templates.add("10");
            for (Map.Entry<String, View> entry : modeViews.entrySet()) {
                // A button is visible when its key is in the set and is neither "7" nor "8". For
                // example, stored templates {"1","5"} show the buttons keyed 1, 5, 9 and 10 and
                // hide 2, 4 and 6.
                if (templates.contains(entry.getKey()) && !TextUtils.equals("7", entry.getKey()) && !TextUtils.equals("8", entry.getKey())) {
                    entry.getValue().setVisibility(View.VISIBLE);
                } else {
                    entry.getValue().setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void restoreStateParams(Bundle bundle) {

        }

        @Override
        public void saveStateParams(Bundle bundle) {

        }

    }

}
