/*
 * Runs a multi-step sign-in flow inside one activity: six SlideView pages for organization code,
 * phone number, password, SMS one-time password, password reset and server-config sync sit stacked
 * in one FrameLayout. setPage slides between them and keeps currentPage, the action bar title, the
 * back arrow and the next button in step. Pages pass a Bundle carrying OrganizationCode and
 * PhoneNumber forward through setParams, and each page's submit calls one of the static request
 * helpers, whose replies come back through callback objects. onLoginSuccess stores the new token
 * and moves to the sync page, and screens started for result later either finish the activity,
 * open the auth screen or rebuild the first page. Page state is flattened into SharedPreferences
 * when the activity saves its state.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.PhoneFormat.PhoneFormat;
import com.welritor.android.helper.ValidlyHelper;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.FacadeArgs;
import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.SimpleRxConnectManager;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.Components.TypefaceSpan;
import com.welritor.android.ui.Components.URLColorSpan;
import com.welritor.android.ui.Components.URLLinkMovementMethod;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.account.data.UserAccountManager;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.config2.UserConfig;
import com.welritor.erp.library.config2.UserSessionCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.push.NotificationHelper;
import com.welritor.erp.library.session.CompanySession;
import com.welritor.erp.library.ui.LibLightActionBarActivity;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;
import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import push.PushHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import rx.functions.Action1;

/**
 * Subclasses must supply onAuthSucceeded and may override the protected hooks for login arguments,
 * organization arguments, forgot-password visibility and cache clearing. The activity itself is
 * passed as the connection client to every SimpleRxConnectManager request it sends, and it
 * unregisters itself in onDestroy.
 */
public abstract class AuthBaseActivity extends LibLightActionBarActivity implements SimpleRxConnectManager.IConnectClient {

    @Override
    public Context getClientContext() {
        return this;
    }

    @Override
    public Class<?> getClientInitiator() {
        return AuthBaseActivity.class;
    }

    /**
     * Result sink for doLogin: onSuccess receives the response as a Bundle and onError a message;
     * doLogin wraps it in a BundleResultDelegate before sending.
     */
    public interface LoginCallback {
        void onSuccess(Bundle response);

        void onError(String errorMessage);
    }

    /**
     * Sends getInfoFromLogin through XConnectionManager instead of SimpleRxConnectManager, unlike
     * the other helpers, and returns the int that sendXRequest yields. The facade argument selects
     * the endpoint, and params carries the fields built by buildLoginArgs.
     */
    public static int requestLoginInfo(SimpleRxConnectManager.IConnectClient iConnectClient, String facade, Map<String, Object> params, XDelegate callback) {
        XProtocol facadeProtocol = new XProtocol(facade, "UnHandle", "getInfoFromLogin", params);
        return XConnectionManager.getInstance().sendXRequest(facadeProtocol, callback);
    }

    /**
     * Asks the server about phoneNumber within the given organization. The reply arrives as a
     * JsonNode at next and failures go to errorAction. Both the phone page and the SMS page call
     * it, the second one to request a fresh one-time password.
     */
    public static void checkPhoneNumber(SimpleRxConnectManager.IConnectClient iConnectClient, String facade,
                                        String orgCodeOrGuid, String phoneNumber, Action1<JsonNode> next, Action1<Throwable> errorAction) {
        Map<String, Object> params = new HashMap<>();
        params.put("ORGGUID", orgCodeOrGuid);
        params.put("PHONENUMBER", phoneNumber);
        FacadeProtocol protocol = new FacadeProtocol(facade, "UnHandle", "CheckPhoneNumber", params);
        SimpleRxConnectManager.request(iConnectClient, protocol, new JsonRxAckDelegate(next, errorAction));
    }

    /**
     * Requests a reset verification code for phoneNumber; DefaultParser turns the reply into a
     * String that StringAckDelegate passes to next. No error callback is taken by this helper.
     */
    public static void forgetPwd(SimpleRxConnectManager.IConnectClient iConnectClient, String facade,
                                 final String phoneNumber, Action1<String> next) {
        Map<String, Object> params = new HashMap<>();
        params.put("PHONENUMBER", phoneNumber);
        FacadeProtocol protocol = new FacadeProtocol(facade, "UnHandle", "ForgetPwd", params);
        SimpleRxConnectManager.request(iConnectClient, protocol, new DefaultParser(), new StringAckDelegate(next));
    }

    /**
     * Submits the SMS code and the new password in one request; the three fields go into a map
     * built by FacadeArgs.MapBuilder, as in buildLoginArgs, and StringOnlyAckDelegate hands the
     * reply string to next.
     */
    public static void changePwdByCode(SimpleRxConnectManager.IConnectClient iConnectClient, String facade,
                                       final String phoneNumber, String code, String newPwd, Action1<String> next) {
        Map<String, Object> params = new FacadeArgs.MapBuilder().build();
        params.put("PHONENUMBER", phoneNumber);
        params.put("CODE", code);
        params.put("NEWPWD", newPwd);
        FacadeProtocol protocol = new FacadeProtocol(facade, "UnHandle", "ChangePwdByCode", params);
        SimpleRxConnectManager.request(iConnectClient, protocol, new DefaultParser(), new StringOnlyAckDelegate(next));
    }

    /**
     * Sends CheckOrgGuid with the map from createOrgArgs; the parsed reply string goes to next and
     * failures to errorAction.
     */
    public static void checkOrgGuid(SimpleRxConnectManager.IConnectClient iConnectClient, String facade,
                                    Map<String, String> params, Bundle customArgs, Action1<String> next, Action1<Throwable> errorAction) {
        FacadeProtocol facadeProtocol = new FacadeProtocol(facade, "UnHandle", "CheckOrgGuid", params);
        SimpleRxConnectManager.request(iConnectClient, facadeProtocol, new DefaultParser(), new StringRxAckDelegate(next, errorAction));
    }


    /**
     * Single finishing point for onActivityResult and onBackPressed; it is public and not final,
     * so a subclass can add its own teardown before finish.
     */
    public void needFinishActivity() {
        finish();
    }

    /**
     * A null message skips the dialog entirely, so callers can pass a possibly missing string
     * without a guard. The only button has no listener, so tapping it just dismisses the dialog,
     * which is shown through the inherited showDialog.
     */
    public void needShowAlert(String title, String text) {
        if (text == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("确定", null);
        showDialog(builder.create());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                onAuthSucceeded();
            } else if (resultCode == RESULT_CANCELED && data != null) {
                // getIntExtra defaults to -1, so a missing extra never matches the 0 that triggers
                // restoreInitialPage.
                int returnAction = data.getIntExtra("return_action", -1);
                if (returnAction == 0) {
                    restoreInitialPage();
                    return;
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                startAuthActivity();
                return;
            } else if (resultCode == RESULT_CANCELED && data != null) {
                int returnAction = data.getIntExtra("return_action", -1);
                if (returnAction == 0) {
                    restoreInitialPage();
                    return;
                }
            }
        } else {
            return;
        }

        needFinishActivity();
    }

    @Override
    public void onBackPressed() {
        boolean allow = true;
        if (currentPage == 0 || currentPage == 1 || currentPage == 3 || currentPage == 5) {
            for (int a = 0; a < pages.length; a++) {
                if (pages[a] != null) {
                    pages[a].onDestroyActivity();
                }
            }
        } else {
            pages[currentPage].onBackPressed();
            allow = false;
        }
        if (allow) {
            needFinishActivity();
            finish();
        }
    }

    /**
     * Dismissed and released in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Started with request code 100, so onActivityResult can tell the auth screen's result apart
     * from the settings screen's 101.
     */
    private void startAuthActivity() {
        Intent intent = new Intent(this, ERPAuthActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Drops the app_server facade, then returns to the phone page if a company code is saved, or
     * to the organization page otherwise. With a code saved, the value from
     * UserSessionCache.getAuthToken is set as the app_server token when non-empty and is passed to
     * the phone page as PhoneNumber. Both setPage calls pass back=false, so the page slides in
     * from the right.
     */
    private void restoreInitialPage() {
        FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});//移除原来的Session
        String companyCode = AuthConfig.getCompanyCode();
        if (!TextUtils.isEmpty(companyCode)) {
            String phoneNumber = UserSessionCache.getAuthToken();
            if (!TextUtils.isEmpty(phoneNumber)) {
                FacadeSessionManager.getInstance().setToken("app_server", phoneNumber, null);
            }

            Bundle args = new Bundle();
            args.putString("OrganizationCode", companyCode);
            args.putString("PhoneNumber", phoneNumber);
            setPage(1, true, args, false);
        } else {
            setPage(0, true, null, false);
        }
    }

    /**
     * Builds the hint line placed under an input when its page shows the next button. The
     * ImageSpan covers exactly index 10 to 11, the single '#' placeholder, and draws the gray done
     * icon there, so the text points at the action-bar check item; if the sentence is edited the
     * span range has to move with the placeholder.
     */
    static void addTipView(Context context, ViewGroup wrapper) {
        TextView bottomTextView = new TextView(context);
        SpannableString spannableString = new SpannableString("小提示:点击右上角 # 进行下一步操作");
        ImageSpan span = new ImageSpan(context, Drawables.ic_ab_done_gray);
        spannableString.setSpan(span, 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomTextView.setText(spannableString);
        bottomTextView.setTextColor(0xff757575);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        bottomTextView.setGravity(Gravity.CENTER_VERTICAL);
        wrapper.addView(bottomTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 0, 20, 0, 10));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NotificationHelper.cancelNotifications(100);
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("app_server");
        // A missing app_server facade is created with the default service address; the local
        // facade stays null, so canLogin below is 0 for this launch.
        if (facade == null) {
            FacadeSessionManager.getInstance().saveFacade("app_server", "http://im.portal.example/service/");
        }

        // a saved token pair plus a local password lets the user go straight to the sync page
        int canLogin;
        Pair<String, String> auth = facade == null ? null : facade.handleToken();
        // Example: a token pair of two non-empty strings but an empty local password still yields
        // 0, which sends the user to the phone or organization page instead of the sync page.
        canLogin = (auth != null && !TextUtils.isEmpty(auth.first) && !TextUtils.isEmpty(auth.second) && !TextUtils.isEmpty(facade.getLocalPwd()) ? 1 : 0);

        super.onCreate(savedInstanceState);

        // Before KitKat, an instance started from the launcher into a task it does not root closes
        // at once, leaving the existing task in front.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        // Layout: action bar on top, then a fill-viewport ScrollView holding one FrameLayout in
        // which all six pages overlap, with only one visible at a time.
        LinearLayout container = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        container.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(this);
        scrollView.addView(frameLayout);
        // The params are read back after addView, when ScrollView has assigned them, and are
        // edited in place so the frame fills the viewport from the top left.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.setLayoutParams(layoutParams);

        // Array order is the page number used everywhere else: 0 organization, 1 phone, 2
        // password, 3 SMS password, 4 reset password, 5 sync. onBackPressed, setPage calls and
        // saveSelfArgs all rely on these indexes.
        pages[0] = new OrganizationView(this);
        pages[1] = new PhoneNumberView(this);
        pages[2] = new PasswordView(this);
        pages[3] = new SmsPasswordView(this);
        pages[4] = new ResetPasswordView(this);
        pages[5] = new SyncConfigView(this);

        // Worked case: a stored token pair plus a local password give canLogin 1 and startPage 5;
        // anything else gives startPage 0.
        int startPage = canLogin != 0 ? 5 : 0;
        for (int a = 0; a < pages.length; a++) {
            pages[a].setVisibility(a == startPage ? View.VISIBLE : View.GONE);
            frameLayout.addView(pages[a]);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) pages[a].getLayoutParams();
            layoutParams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams1.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // Side margins are 26dp on tablets and 18dp on phones; at density 2.0 that is 52px or
            // 36px on each side.
            layoutParams1.leftMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
            layoutParams1.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
            layoutParams1.topMargin = AndroidUtilities.dp(30);
            layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
            pages[a].setLayoutParams(layoutParams1);

        }

        setContentView(container, actionBar);
        ActionBar mActionBar = getMyActionBar();
        setActionBarTitle(mActionBar, getString(StringResources.app_name));
        mActionBar.setActionBarMenuOnItemClick(new AuthBaseMenuItemClickListener(this));

        // Item id 1 is the check button; its visibility follows needNextButton here and in
        // setPage, and menu clicks go to AuthBaseMenuItemClickListener.
        nextMenuItem = mActionBar.createMenu().addItemWithWidth(1, Drawables.ic_check_black_24dp, AndroidUtilities.dp(56));
        currentPage = startPage;
        mActionBar.setTitle(pages[currentPage].getHeaderName());
        // Applies the back arrow, next button and visibility for the start page; this uses
        // ic_ab_back, while the setPage call below replaces it with ic_arrow_back_black_24dp.
        for (int a = 0; a < pages.length; a++) {
            if (currentPage == a) {
                mActionBar.setBackButtonImage(pages[a].needBackButton() ? Drawables.ic_ab_back : 0);
                nextMenuItem.setVisibility(pages[a].needNextButton() ? View.VISIBLE : View.GONE);
                pages[a].setVisibility(View.VISIBLE);
            } else {
                pages[a].setVisibility(View.GONE);
            }
        }

        // The saved company code picks the page: with a code and canLogin it is the sync page,
        // with a code alone the phone page prefilled with the code and any cached token value as
        // PhoneNumber, and with no code the organization page. Each call passes back=false, so on
        // API 14 and later even the first page slides in from the right.
        String savedOrganizationCode = AuthConfig.getCompanyCode();
        if (!TextUtils.isEmpty(savedOrganizationCode)) {
            if (canLogin != 0) {
                setPage(5, false, null, false);
            } else {
                Bundle args = new Bundle();
                args.putString("OrganizationCode", savedOrganizationCode);
                String phoneNumber = UserSessionCache.getAuthToken();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    args.putString("PhoneNumber", phoneNumber);
                }
                setPage(1, false, args, false);
            }
        } else {
            setPage(0, false, null, false);
        }
    }

    @Override
    public void onDestroy() {
        SimpleRxConnectManager.onConnectClientDestroy(this);
        super.onDestroy();

        for (SlideView pageView : pages) {
            if (pageView != null) {
                pageView.onDestroyActivity();
            }
        }

        if (progressDialog != null) {
            // dismiss can throw once the dialog's window is no longer attached; the error is
            // logged and the reference is cleared either way.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("erplib", e);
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
     * Collects currentViewNum plus the state of pages 0 through currentPage; for example on page
     * 2, pages 0, 1 and 2 each add their keys. The logininfo preferences are cleared before
     * writing, so keys from an earlier save never linger, and commit writes synchronously. If
     * anything throws, the error is logged and nothing from this call is committed.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentPage);
            for (int a = 0; a <= currentPage; a++) {
                SlideView pageView = pages[a];
                if (pageView != null) {
                    pageView.saveStateParams(bundle);
                }
            }
            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();

            saveBundleToPrefs(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("erplib", e);
        }
    }


    /**
     * Flattens a Bundle: String and Integer values are stored as they are, nested Bundles recurse
     * with their own key as the prefix, and any other type is dropped. Keys become prefix_|_key;
     * for example phoneview_params holding PhoneNumber becomes phoneview_params_|_PhoneNumber. The
     * prefix passed down is only the nested key, so a Bundle two levels deep is stored under its
     * own key without the outer name.
     */
    private void saveBundleToPrefs(Bundle args, SharedPreferences.Editor editor, String prefix) {
        for (String key : args.keySet()) {
            Object value = args.get(key);
            if (value instanceof String) {
                String fv = prefix != null ? prefix + "_|_" + key : key;
                editor.putString(fv, (String) value);
            } else if (value instanceof Integer) {
                String fv = prefix != null ? prefix + "_|_" + key : key;
                editor.putInt(fv, (Integer) value);
            } else if (value instanceof Bundle) {
                saveBundleToPrefs((Bundle) value, editor, key);
            }
        }
    }


    /**
     * Hook read once by PasswordView's constructor to show or hide the forgot-password link; that
     * runs while onCreate builds the pages, so an override cannot depend on state set later.
     */
    protected boolean isForgetPwdEnabled() {
        return true;
    }

    /**
     * Builds the login map through the overridable buildLoginArgs and sends it to the endpoint
     * from getOrgGuid; BundleResultDelegate routes the outcome to callback. The password page
     * passes the typed password and the SMS page the one-time password.
     */
    protected void doLogin(String phoneNumber, String password, final LoginCallback callback) {
        Map<String, Object> params = buildLoginArgs(phoneNumber, password);
        requestLoginInfo(AuthBaseActivity.this, getOrgGuid(), params, new BundleResultDelegate(this, callback));
    }

    /**
     * ORGGUID comes from the saved company code, not from the page params, so onOrgCodeVerified
     * must have saved a code before any login.
     */
    protected Map<String, Object> buildLoginArgs(String phoneNumber, String password) {
        Map<String, Object> params1 = new FacadeArgs.MapBuilder().build();
        params1.put("ORGGUID", AuthConfig.getCompanyCode());
        params1.put("PHONENUMBER", phoneNumber);
        params1.put("PASSWORD", password);
        params1.put("APPID", AppInfo.getAppId());
        return params1;
    }

    /**
     * Only the exact string "1" counts as verified; anything else, null included, shows the alert
     * and stays on the organization page. On success the code is saved before clearAppCache runs,
     * and then the phone page opens with args, which carries OrganizationCode.
     */
    protected void onOrgCodeVerified(String orgGuid, Bundle args) {
        if (TextUtils.equals("1", orgGuid)) {
            AuthConfig.saveCompanyCode(args.getString("OrganizationCode"));
            clearAppCache();
            setPage(1, true, args, false);
        } else {
            needShowAlert(getString(StringResources.app_name), "企业号不能通过验证,请检查企业号输入是否正确或者询问公司管理员.");
        }
    }

    /**
     * true opens the auth screen under request 100; false opens settings under request 101, whose
     * OK result leads on to the auth screen in onActivityResult.
     */
    protected void openNextScreen(boolean auth) {
        if (auth) {
            startAuthActivity();
        } else {
            startActivityForResult(new Intent(this, ERPSettingActivity.class), 101);
        }
    }

    /**
     * Order matters: the old app_server facade is removed before saveToken stores the new TOKEN
     * and UserPwd for account, and UserConfig reloads only after that, so it reads the new
     * session. The auth timestamp is set to an empty string before the sync page is shown, and the
     * page change passes back=false.
     */
    protected void onLoginSuccess(String account, Bundle result) {
        UserAccountManager.getInstance().bindAccount(account, new AccountBindCallback(this));
        AuthConfig.saveAuthTimestamp("");
        FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
        String token = result.getString("TOKEN");
        String userPwd = result.getString("UserPwd");
        FacadeSessionManager.getInstance().saveToken("app_server", account, token, userPwd);
        UserConfig.getInstance().reload();
        setPage(5, false, null, false);
    }

    /**
     * On API 14 and later the outgoing page slides off and the incoming one slides in over 300ms,
     * while earlier releases just swap visibility. Forward moves put the new page one screen width
     * to the right and push the old one left; back moves mirror this. Example: width 1080 and
     * back=false, the new page starts at x=1080 and animates to translation 0 while the old page
     * animates to -1080. Params are set before onShow, so a page already has them when shown.
     */
    public void setPage(int page, boolean animated, Bundle params, boolean back) {
        if (Build.VERSION.SDK_INT > 13) {
            // The outgoing view is captured before currentPage is overwritten two lines below.
            final SlideView outView = pages[currentPage];
            final SlideView newView = pages[page];

            currentPage = page;
            ActionBar mActionBar = getMyActionBar();
            mActionBar.setBackButtonImage(newView.needBackButton() ? Drawables.ic_arrow_back_black_24dp : 0);
            nextMenuItem.setVisibility(newView.needNextButton() ? View.VISIBLE : View.GONE);

            newView.setParams(params);
            setActionBarTitle(mActionBar, newView.getHeaderName());
            newView.onShow();
            newView.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);

            // HideSlideAnimatorListener receives the outgoing page and PageInAnimListener the
            // incoming one, so each animation's end is handled per page.
            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new HideSlideAnimatorListener(this, outView)).setDuration(300).translationX(back ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new PageInAnimListener(this, newView)).setDuration(300).translationX(0).start();
        } else {
            ActionBar mActionBar = getMyActionBar();
            mActionBar.setBackButtonImage(pages[page].needBackButton() ? Drawables.ic_arrow_back_black_24dp : 0);
            nextMenuItem.setVisibility(pages[page].needNextButton() ? View.VISIBLE : View.GONE);

            // The old page is hidden before currentPage is overwritten; swapping these steps would
            // hide the new page instead.
            pages[currentPage].setVisibility(View.GONE);
            currentPage = page;
            pages[page].setParams(params);
            pages[page].setVisibility(View.VISIBLE);
            setActionBarTitle(mActionBar, pages[page].getHeaderName());
            pages[page].onShow();
        }
    }

    /**
     * Returns the current server URL, which each request helper here receives as its facade
     * argument; clearAppCache resets it to the default.
     */
    protected String getOrgGuid() {
        return ServerUrl.getServerUrl();
    }

    /**
     * Overridable argument map for CheckOrgGuid; the base puts the typed code under ORGGUID.
     */
    protected Map<String, String> createOrgArgs(String companyCode) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("ORGGUID", companyCode);
        return params1;
    }

    /**
     * Runs when a new organization code is accepted: reloads CompanySession from preferences,
     * passes empty arrays to the session and facade removal calls, and resets the server URL, so
     * getOrgGuid returns the default afterwards.
     */
    protected void clearAppCache() {
        CompanySession.getInstance().loadPreferences();
        CompanySession.getInstance().removeSessions(new String[0]);
        FacadeSessionManager.getInstance().removeSessions(new String[0]);
        FacadeSessionManager.getInstance().removeFacades(new String[0]);
        ServerUrl.initDefaultServerUrl();
    }

    /**
     * Lighter than clearAppCache: the server URL is kept, only the app_server facade is removed,
     * and its token is set to null. The phone page calls it before each number check.
     */
    protected void clearSessionOnSwitch() {
        CompanySession.getInstance().loadPreferences();
        CompanySession.getInstance().removeSessions(new String[0]);
        FacadeSessionManager.getInstance().removeSessions(new String[0]);
        FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
        FacadeSessionManager.getInstance().setToken("app_server", null, null);
    }

    /**
     * Called when the auth screen returns OK; needFinishActivity runs right after it.
     */
    protected abstract void onAuthSucceeded();

    /**
     * Page 4: on entry it immediately requests a verification code for the PhoneNumber in params,
     * then lets the user submit that code with a new password. A 60000ms countdown driven by a
     * Timer tracks the last send, and stopTimer cancels the timer under timerLock.
     */
    public class ResetPasswordView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;

        TextView countdownText;
        TextView resendText;
        Bundle params;

        boolean requestingCode = false;

        private Timer timer;
        private final Object timerLock = new Object();
        /**
         * Milliseconds left before a resend; volatile because it is shared with the Timer thread
         * that runs the countdown task.
         */
        volatile int countdown = 60000;
        /**
         * Wall-clock milliseconds of the last send, set by showCountdown.
         */
        double lastSendTime;
        boolean busy = false;

        private MaterialEditText newPwdEdit;
        private MaterialEditText codeEdit;
        private TextView tipText;
        private String phoneNumber;
        private String lastCode = "";

        /**
         * Builds the tip, the new-password field, the code field, the countdown line, a resend
         * link and a bottom link handled by BackButtonClickListener. The resend link is visible
         * only while countdown is below 1000ms, so it starts hidden because countdown starts at
         * 60000.
         */
        public ResetPasswordView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);

            tipText = new TextView(context);
            tipText.setTextColor(0xff757575);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tipText.setGravity(Gravity.LEFT);
            tipText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            addView(tipText);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            tipText.setLayoutParams(layoutParams);

            newPwdEdit = new MaterialEditText(context);
            newPwdEdit.setBaseColor(0xff212121);
            newPwdEdit.setPrimaryColor(ThemeColors.textPrimary);
            newPwdEdit.setHint("新密码(最少6位字符)");
            newPwdEdit.setHintTextColor(0xff979797);
            newPwdEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            newPwdEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // Plain TYPE_CLASS_TEXT with no password transformation, so the new password shows as
            // typed.
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            newPwdEdit.setMaxLines(1);
            addView(newPwdEdit, LayoutHelper.createLinear(-1, -2, Gravity.CENTER_HORIZONTAL, 0, 20, 0, 0));

            codeEdit = new MaterialEditText(context);
            codeEdit.setBaseColor(0xff212121);
            codeEdit.setPrimaryColor(ThemeColors.textPrimary);
            codeEdit.setHint("验证码");
            codeEdit.setHintTextColor(0xff979797);
            codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // TYPE_CLASS_PHONE brings up a dial-pad keyboard for the numeric code.
            codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            codeEdit.setMaxLines(1);
            addView(codeEdit, LayoutHelper.createLinear(-1, -2, Gravity.CENTER_HORIZONTAL, 0, 10, 0, 0));

            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            countdownText.setTextColor(0xff757575);
            countdownText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            countdownText.setGravity(Gravity.LEFT);
            addView(countdownText);
            layoutParams = (LinearLayout.LayoutParams) countdownText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = AndroidUtilities.dp(30);
            countdownText.setLayoutParams(layoutParams);

            resendText = new TextView(context);
            resendText.setText("没有收到短信,重新发送?");
            resendText.setVisibility(countdown < 1000 ? View.VISIBLE : View.GONE);
            resendText.setGravity(Gravity.LEFT);
            resendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            resendText.setTextColor(getResources().getColor(ColorResources.text_primary));
            resendText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            resendText.setPadding(0, AndroidUtilities.dp(2), 0, AndroidUtilities.dp(12));
            addView(resendText);
            layoutParams = (LinearLayout.LayoutParams) resendText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = AndroidUtilities.dp(20);
            resendText.setLayoutParams(layoutParams);
            resendText.setOnClickListener(new SendCodeClickListener(this, AuthBaseActivity.this));

            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setGravity(Gravity.BOTTOM);
            addView(bottomLayout);
            layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(layoutParams);

            TextView bottomTextView = new TextView(context);
            bottomTextView.setGravity(Gravity.LEFT);
            bottomTextView.setTextColor(getResources().getColor(ColorResources.text_primary));
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            bottomTextView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            bottomTextView.setPadding(0, AndroidUtilities.dp(24), 0, 0);
            bottomLayout.addView(bottomTextView, LayoutHelper.createLinear(-2, -2, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 20));
            bottomTextView.setLayoutParams(layoutParams);
            bottomTextView.setText("更改手机号码?");
            bottomTextView.setOnClickListener(new BackButtonClickListener(this, AuthBaseActivity.this));

        }

        final void clearCountdownText() {
            countdownText.setText("");
        }

        /**
         * Vibrates for 200ms when a vibrator service exists, optionally clears the code, and
         * shakes the field; the call in this class passes false, so the typed code stays.
         */
        private void shakeCodeEdit(boolean newPwd) {
            Vibrator v = (Vibrator) AuthBaseActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(200);
            }
            if (newPwd) {
                codeEdit.setText("");
            }
            AndroidUtilities.shakeTextView(codeEdit, 2, 0);
        }

        /**
         * Same feedback for the new-password field; passing true would also clear it.
         */
        private void shakeNewPwdEdit(boolean codePwd) {
            Vibrator v = (Vibrator) AuthBaseActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(200);
            }
            if (codePwd) {
                newPwdEdit.setText("");
            }
            AndroidUtilities.shakeTextView(newPwdEdit, 2, 0);
        }

        /**
         * A running timer is left alone, so repeated calls never stack tasks. The task runs at
         * once and then every 1000ms on the Timer's own thread.
         */
        final void startTimer() {
            if (timer != null) {
                return;
            }
            timer = new Timer();
            timer.schedule(new CountdownTimerTask(this), 0, 1000);
        }

        /**
         * Does nothing when no timer is running; the field is nulled so a later startTimer creates
         * a fresh Timer.
         */
        final void stopTimer() {
            try {
                synchronized (timerLock) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            } catch (Exception e) {
                FileLog.e("erplib", e);
            }
        }

        /**
         * Besides formatting, it restarts the window: countdown goes back to 60000 and
         * lastSendTime to now. Seconds are padded to two digits, so minutes 0 and seconds 5 show
         * as 0:05.
         */
        final void showCountdown(int minutes, int seconds) {
            countdown = 60000;
            lastSendTime = System.currentTimeMillis();
            countdownText.setText(String.format("在 %1$d:%2$02d 之后可以重新发送", minutes, seconds));
        }

        /**
         * Sets requestingCode so onNextPressed ignores submits, shows progress, and asks for a
         * reset code; VerifyCodeSentAction receives the reply string.
         */
        final void sendCode() {
            requestingCode = true;
            needShowProgress("正在请求发送验证码...");

            forgetPwd(AuthBaseActivity.this, getOrgGuid(), phoneNumber, new VerifyCodeSentAction(this));
        }

        @Override
        public String getHeaderName() {
            return "重置密码";
        }

        @Override
        public boolean needBackButton() {
            return true;
        }

        /**
         * Stops the countdown and drops params before returning to the phone page. Because params
         * is nulled first, setPage passes null, PhoneNumberView.setParams returns early, and the
         * phone page keeps what it already shows.
         */
        @Override
        public void onBackPressed() {
            stopTimer();
            params = null;
            requestingCode = false;
            setPage(1, true, params, true);
        }

        /**
         * Ensures the countdown thread stops when the activity is torn down.
         */
        @Override
        public void onDestroyActivity() {
            super.onDestroyActivity();
            stopTimer();
            requestingCode = false;
        }

        /**
         * Ignores submits while a code request or another submit is running, then checks in order
         * that the new password is present, the code is present, and the new password has at least
         * 6 characters. Example: 'abc12' with code '1234' passes the first two checks and fails
         * the length check, shaking the password field. Valid input goes to changePwdByCode with
         * VerifySuccessAction.
         */
        @Override
        public void onNextPressed() {
            if (requestingCode) {
                return;
            }
            if (busy) {
                return;
            }

            String newPwd = newPwdEdit.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                Toast.makeText(AuthBaseActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                shakeNewPwdEdit(false);
                return;
            }
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(AuthBaseActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                shakeCodeEdit(false);
                return;
            }

            if (newPwd.length() < 6) {
                Toast.makeText(AuthBaseActivity.this, "新密码最少6位", Toast.LENGTH_SHORT).show();
                shakeNewPwdEdit(false);
                return;
            }

            needShowProgress("正在重置密码...");
            changePwdByCode(AuthBaseActivity.this, getOrgGuid(), phoneNumber, code, newPwd, new VerifySuccessAction(this));
        }

        /**
         * Focuses the code field with the cursor after any existing text.
         */
        @Override
        public void onShow() {
            super.onShow();
            if (codeEdit != null) {
                codeEdit.requestFocus();
                codeEdit.setSelection(codeEdit.length());
            }
        }

        /**
         * setParams runs first, resetting countdown to 60000 and sending a new code, and only then
         * is the saved time applied, so a restored countdown survives. getInt yields 0 for a
         * missing key, which is why 0 means no saved time.
         */
        @Override
        public void restoreStateParams(Bundle bundle) {
            params = bundle.getBundle("smsview_params");
            if (params != null) {
                setParams(params);
            }
            String current = bundle.getString("smsview_code");
            if (current != null) {
                codeEdit.setText(current);
            }
            Integer time = bundle.getInt("time");
            if (time != 0) {
                countdown = time;
            }
        }

        /**
         * Writes the typed code, the params Bundle and the remaining countdown under smsview keys,
         * the same key names SmsPasswordView uses.
         */
        @Override
        public void saveStateParams(Bundle bundle) {
            String code = codeEdit.getText().toString();
            if (code != null && code.length() != 0) {
                bundle.putString("smsview_code", code);
            }
            if (params != null) {
                bundle.putBundle("smsview_params", params);
            }
            if (countdown != 0) {
                bundle.putInt("time", countdown);
            }
        }

        /**
         * Null params are ignored, so the page keeps its state. Otherwise the code is cleared,
         * requestingCode is set and the countdown reset; an empty PhoneNumber returns before any
         * request is sent. With a number, it is formatted for region 86 and shown in the tip, any
         * running timer is stopped, the countdown line cleared, the resend link hidden, and a code
         * is requested at once.
         */
        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            codeEdit.setText("");
            this.params = params;
            requestingCode = true;
            phoneNumber = params.getString("PhoneNumber");
            countdown = 60000;
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            PhoneFormat.getInstance().init("86");
            String number = PhoneFormat.getInstance().format(phoneNumber);
            String text = String.format("我们已经发送验证码到你的手机 %s", number);

            try {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
                Typeface typeface = AndroidUtilities.getTypeface("fonts/rmedium.ttf");
                TypefaceSpan span = new TypefaceSpan(typeface);
                // indexOf locates the formatted number in the sentence, so only that run gets the
                // medium typeface; if building the span throws, the catch shows the sentence as
                // plain text.
                int start = text.indexOf(number);
                int end = start + number.length();
                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tipText.setText(stringBuilder);
            } catch (Exception e) {
                FileLog.e("erplib", e);
                tipText.setText(text);
            }

            AndroidUtilities.showKeyboard(codeEdit);
            codeEdit.requestFocus();

            stopTimer();

            clearCountdownText();
            resendText.setVisibility(View.GONE);
            sendCode();
        }
    }

    /**
     * Page 3: the user types a one-time password received by SMS, and doLogin sends it as the
     * password. NeedSendSMS in params decides whether the SMS is requested at once or only after
     * the user taps the resend link, and a 60000ms Timer countdown tracks the last send.
     */
    public class SmsPasswordView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;

        TextView countdownText;
        TextView resendText;
        Bundle params;

        boolean requestingCode = false;

        private Timer timer;
        private final Object timerLock = new Object();
        volatile int countdown = 60000;
        double lastSendTime;
        boolean busy = false;

        private MaterialEditText codeEdit;
        private TextView tipText;
        String phoneNumber;
        private String lastCode = "";

        public SmsPasswordView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);

            tipText = new TextView(context);
            tipText.setTextColor(0xff757575);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tipText.setGravity(Gravity.LEFT);
            tipText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            addView(tipText);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tipText.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            tipText.setLayoutParams(layoutParams);

            codeEdit = new MaterialEditText(context);
            codeEdit.setBaseColor(0xff212121);
            codeEdit.setPrimaryColor(ThemeColors.textPrimary);
            codeEdit.setHint("随机密码");
            AndroidUtilities.clearCursorDrawable(codeEdit);
            codeEdit.setHintTextColor(0xff979797);
            codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            codeEdit.setMaxLines(1);
            addView(codeEdit);
            layoutParams = (LayoutParams) codeEdit.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = AndroidUtilities.dp(20);
            codeEdit.setLayoutParams(layoutParams);
            codeEdit.setOnEditorActionListener(new EditorDoneActionListener(this, AuthBaseActivity.this));

            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            countdownText.setTextColor(0xff757575);
            countdownText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            countdownText.setGravity(Gravity.LEFT);
            addView(countdownText);
            layoutParams = (LayoutParams) countdownText.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = AndroidUtilities.dp(30);
            countdownText.setLayoutParams(layoutParams);

            resendText = new TextView(context);
            resendText.setText("没有收到短信,重新发送?");
            resendText.setVisibility(countdown < 1000 ? View.VISIBLE : View.GONE);
            resendText.setGravity(Gravity.LEFT);
            resendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            resendText.setTextColor(getResources().getColor(ColorResources.text_primary));
            resendText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            resendText.setPadding(0, AndroidUtilities.dp(2), 0, AndroidUtilities.dp(12));
            addView(resendText);
            layoutParams = (LayoutParams) resendText.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.topMargin = AndroidUtilities.dp(20);
            resendText.setLayoutParams(layoutParams);
            resendText.setOnClickListener(new NextStepClickListener(this, AuthBaseActivity.this));

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.BOTTOM);
            addView(linearLayout);
            layoutParams = (LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            linearLayout.setLayoutParams(layoutParams);

            TextView bottomTextView = new TextView(context);
            bottomTextView.setGravity(Gravity.LEFT);
            bottomTextView.setTextColor(getResources().getColor(ColorResources.text_primary));
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            bottomTextView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            bottomTextView.setPadding(0, AndroidUtilities.dp(24), 0, 0);
            linearLayout.addView(bottomTextView);
            layoutParams = (LayoutParams) bottomTextView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.bottomMargin = AndroidUtilities.dp(10);
            bottomTextView.setLayoutParams(layoutParams);
            bottomTextView.setText("更换手机号码?");
            bottomTextView.setOnClickListener(new ChangeOrgPhoneClickListener(this, AuthBaseActivity.this));

        }

        private void clearTipText() {
            countdownText.setText("");
        }

        private void shakeCodeEdit(boolean password) {
            Vibrator v = (Vibrator) AuthBaseActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(200);
            }
            if (password) {
                codeEdit.setText("");
            }
            AndroidUtilities.shakeTextView(codeEdit, 2, 0);
        }

        /**
         * Calls CheckPhoneNumber again for the OrganizationCode in params and this number, so
         * params must be non-null here; one SmsCodeSentAction instance is built for the reply and
         * another for the error path.
         */
        final void resendCode() {
            requestingCode = true;
            needShowProgress("正在请求发送随机密码...");

            checkPhoneNumber(AuthBaseActivity.this, getOrgGuid(), params.getString("OrganizationCode"), phoneNumber,
                    new SmsCodeSentAction(this), new SmsCodeSentAction(this));
        }

        /**
         * Resets the window to 60000ms from now and schedules SmsCountdownTimerTask at once and
         * then every second; the timer field is overwritten without checking it first.
         */
        final void startTimer() {
            countdown = 60000;
            lastSendTime = System.currentTimeMillis();
            timer = new Timer();
            timer.schedule(new SmsCountdownTimerTask(this), 0, 1000);
        }

        final void stopTimer() {
            try {
                synchronized (timerLock) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            } catch (Exception e) {
                FileLog.e("erplib", e);
            }
        }


        @Override
        public String getHeaderName() {
            return "短信随机密码";
        }

        /**
         * Only stops the timer and clears state; no page change happens here, and the activity's
         * own back handling finishes the flow on page 3 without calling this.
         */
        @Override
        public void onBackPressed() {
            stopTimer();
            params = null;
            requestingCode = false;
        }

        @Override
        public void onDestroyActivity() {
            super.onDestroyActivity();
            stopTimer();
            requestingCode = false;
        }

        /**
         * Ignores submits while requestingCode or busy is set, requires a non-empty code, then
         * logs in with the one-time password as the password; PasswordAuthCallback is built with
         * that code.
         */
        @Override
        public void onNextPressed() {
            if (requestingCode) {
                return;
            }
            if (busy) {
                return;
            }

            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(AuthBaseActivity.this, "请输入随即密码", Toast.LENGTH_SHORT).show();
                shakeCodeEdit(false);
                return;
            }

            needShowProgress("正在验证用户信息...");
            doLogin(phoneNumber, code, new PasswordAuthCallback(this, code));

        }

        @Override
        public void onShow() {
            super.onShow();
            if (codeEdit != null) {
                codeEdit.requestFocus();
                codeEdit.setSelection(codeEdit.length());
            }
        }

        /**
         * As on the reset page: setParams runs before the saved countdown is applied, so the
         * restored time is the one that remains.
         */
        @Override
        public void restoreStateParams(Bundle bundle) {
            params = bundle.getBundle("smsview_params");
            if (params != null) {
                setParams(params);
            }
            String current = bundle.getString("smsview_code");
            if (current != null) {
                codeEdit.setText(current);
            }
            Integer time = bundle.getInt("time");
            if (time != 0) {
                countdown = time;
            }
        }

        @Override
        public void saveStateParams(Bundle bundle) {
            String code = codeEdit.getText().toString();
            if (code != null && code.length() != 0) {
                bundle.putString("smsview_code", code);
            }
            if (params != null) {
                bundle.putBundle("smsview_params", params);
            }
            if (countdown != 0) {
                bundle.putInt("time", countdown);
            }
        }

        /**
         * NeedSendSMS equal to "1" shows the resend link and clears requestingCode, so the user
         * can type a code or tap to send. Any other value, or none, hides the link and calls
         * resendCode at once, which leaves requestingCode set. The number formatting and tip text
         * work as on the reset page.
         */
        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            codeEdit.setText("");
            this.params = params;
            requestingCode = true;
            phoneNumber = params.getString("PhoneNumber");
            countdown = 60000;
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            PhoneFormat.getInstance().init("86");
            String number = PhoneFormat.getInstance().format(phoneNumber);
            String text = String.format("我们已经发送随机密码到你的手机 %s", number);

            try {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
                Typeface typeface = AndroidUtilities.getTypeface("fonts/rmedium.ttf");
                TypefaceSpan span = new TypefaceSpan(typeface);
                int start = text.indexOf(number);
                int end = start + number.length();
                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tipText.setText(stringBuilder);
            } catch (Exception e) {
                FileLog.e("erplib", e);
                tipText.setText(text);
            }

            AndroidUtilities.showKeyboard(codeEdit);
            codeEdit.requestFocus();

            stopTimer();

            clearTipText();

            boolean needSendSms = TextUtils.equals("1", params.getString("NeedSendSMS"));
            if (needSendSms) {
                requestingCode = false;
                resendText.setVisibility(View.VISIBLE);
            } else {
                resendText.setVisibility(View.GONE);
                resendCode();
            }
        }
    }

    /**
     * Page 5: shows a spinner and starts the server-config sync when shown; it has no title, back
     * or next button, and ignores params and navigation calls.
     */
    public class SyncConfigView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;

        public SyncConfigView(Context context) {
            super(context);

            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);

            ProgressBar barProgress = new ProgressBar(context);
            barProgress.setIndeterminate(true);
            addView(barProgress, LayoutHelper.createLinear(48, 48));

            TextView text = new TextView(context);
            text.setText("正在同步服务器配置...");
            text.setTextColor(0xff757575);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            addView(text, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 16, 16, 16, 16));

        }

        /**
         * Clears the syncing flag if set, so that a later onShow, which skips the sync while the
         * flag is on, can start a new one.
         */
        @Override
        public void onDestroyActivity() {
            if (AuthConfig.isSyncingAuthTimestamp()) {
                AuthConfig.clearSyncingState();
            }
        }

        /**
         * Starts a sync only when none is running, so showing the page again does not start a
         * second one. The push tag is set to the saved company code first, then syncAuthTimestamp
         * runs against getOrgGuid with ConfigCallback.
         */
        @Override
        public void onShow() {
            super.onShow();
            if (!AuthConfig.isSyncingAuthTimestamp()) {
                String orgCode = AuthConfig.getCompanyCode();
                PushHelper.setTag(AuthBaseActivity.this, orgCode);
                AuthConfig.syncAuthTimestamp(AuthBaseActivity.this, getOrgGuid(), new ConfigCallback(this));
            }
        }

        @Override
        public String getHeaderName() {
            return "";
        }


        @Override
        public void setParams(Bundle params) {

        }

        @Override
        public void onNextPressed() {

        }

        @Override
        public void onBackPressed() {

        }

        @Override
        public boolean needBackButton() {
            return false;
        }

        @Override
        public boolean needNextButton() {
            return false;
        }
    }

    /**
     * Page 2: password entry; next calls doLogin with the phone number from params, and back
     * returns to the phone page with the same params.
     */
    public class PasswordView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;

        private MaterialEditText pwdEdit;
        private TextView forgetText;
        Bundle params;
        String phoneNumber;
        /**
         * Set when a login is sent, so further next presses are ignored.
         */
        boolean submitting;


        public PasswordView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);

            forgetText = new TextView(context);
            forgetText.setTextColor(0xff757575);
            forgetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            forgetText.setGravity(Gravity.LEFT);
            forgetText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            forgetText.setText("请输入用户密码");
            addView(forgetText);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) forgetText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT;
            forgetText.setLayoutParams(layoutParams);

            pwdEdit = new MaterialEditText(context);
            pwdEdit.setBaseColor(0xff212121);
            pwdEdit.setPrimaryColor(ThemeColors.textPrimary);
            pwdEdit.setHint("用户密码");
            pwdEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            pwdEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            pwdEdit.setMaxLines(1);
            // The password input type together with PasswordTransformationMethod masks the text;
            // Typeface.DEFAULT follows because a password variation switches the field to a
            // monospace face.
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdEdit.setTypeface(Typeface.DEFAULT);
            addView(pwdEdit);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pwdEdit.getLayoutParams();
            layoutParams1.width = LayoutParams.MATCH_PARENT;
            layoutParams1.height = LayoutParams.WRAP_CONTENT;
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = AndroidUtilities.dp(20);
            pwdEdit.setLayoutParams(layoutParams1);

            pwdEdit.setOnEditorActionListener(new EditorNextActionListener(this, AuthBaseActivity.this));
            AndroidUtilities.clearCursorDrawable(pwdEdit);

            TextView textView = new TextView(context);
            textView.setGravity(Gravity.TOP | Gravity.LEFT);
            textView.setTextColor(getResources().getColor(ColorResources.text_primary));
            textView.setText("忘记密码?");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            textView.setPadding(0, AndroidUtilities.dp(14), 0, 0);
            addView(textView, LayoutHelper.createLinear(-2, -2, Gravity.TOP | Gravity.LEFT, 0, 20, 0, 10));

            // Visibility comes from the overridable isForgetPwdEnabled, read once here.
            textView.setVisibility(isForgetPwdEnabled() ? View.VISIBLE : View.GONE);
            textView.setOnClickListener(new ForgotPasswordClickListener(this, AuthBaseActivity.this));

            TextView text2View = new TextView(context);
            text2View.setTextColor(0xff757575);
            text2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text2View.setGravity(Gravity.LEFT);
            text2View.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
            text2View.setText("第一次激活后忘记密码了？\n查看手机短信收件箱有没有含有随机密码的短信");
            addView(text2View, LayoutHelper.createLinear(-2, -2, Gravity.LEFT));

        }

        private void shakePwdEdit(boolean password) {
            Vibrator v = (Vibrator) AuthBaseActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(200);
            }
            if (password) {
                pwdEdit.setText("");
            }
            AndroidUtilities.shakeTextView(pwdEdit, 2, 0);
        }

        @Override
        public String getHeaderName() {
            return "密码";
        }

        @Override
        public boolean needBackButton() {
            return true;
        }

        /**
         * setPage runs before params is nulled, so the phone page gets back the OrganizationCode
         * and PhoneNumber it sent; swapping the two lines would pass null and the phone page would
         * keep its old state.
         */
        @Override
        public void onBackPressed() {
            setPage(1, true, params, true);
            params = null;
        }

        /**
         * Only an empty password is rejected, with a shake and no message; unlike the reset page
         * there is no length check.
         */
        @Override
        public void onNextPressed() {
            if (submitting) {
                return;
            }
            final String code = pwdEdit.getText().toString();
            if (code.length() == 0) {
                shakePwdEdit(false);
                return;
            }
            submitting = true;
            needShowProgress("正在验证用户信息...");

            doLogin(phoneNumber, code, new LoginResultCallback(this, code));

        }


        @Override
        public void onShow() {
            super.onShow();
            if (pwdEdit != null) {
                pwdEdit.requestFocus();
                pwdEdit.setSelection(pwdEdit.length());
            }
        }

        /**
         * setParams clears the field, and then passview_code, when present, refills it.
         */
        @Override
        public void restoreStateParams(Bundle bundle) {
            params = bundle.getBundle("passview_params");
            if (params != null) {
                setParams(params);
            }
            String current = bundle.getString("passview_code");
            if (current != null) {
                pwdEdit.setText(current);
            }
        }

        /**
         * Only params are saved; the typed password is not written out.
         */
        @Override
        public void saveStateParams(Bundle bundle) {
            if (params != null) {
                bundle.putBundle("passview_params", params);
            }
        }

        /**
         * Null is ignored; otherwise the field is reset, enabled and focused with the keyboard
         * shown, and the login phone number is taken from params.
         */
        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            pwdEdit.setHint("密码");
            pwdEdit.setEnabled(true);
            pwdEdit.requestFocus();
            AndroidUtilities.showKeyboard(pwdEdit);
            pwdEdit.setText("");
            this.params = params;
            phoneNumber = params.getString("PhoneNumber");
        }

    }

    /**
     * Page 1: takes a phone number, validates and normalizes it, clears the previous app_server
     * session, and checks it against the OrganizationCode in params; PhoneCheckResponseAction
     * receives the number and params.
     */
    public class PhoneNumberView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;
        private MaterialEditText phoneEdit;
        private TextView switchOrgText;
        private Bundle params;
        private boolean flagUnused = false;
        boolean submitting = false;

        public PhoneNumberView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            addView(wrapper);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wrapper.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = AndroidUtilities.dp(20);
            wrapper.setLayoutParams(layoutParams);

            phoneEdit = new MaterialEditText(context);
            phoneEdit.setBaseColor(0xff212121);
            phoneEdit.setPrimaryColor(ThemeColors.textPrimary);
            phoneEdit.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            AndroidUtilities.clearCursorDrawable(phoneEdit);
            phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            phoneEdit.setMaxLines(1);
            phoneEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            wrapper.addView(phoneEdit);
            layoutParams = (LinearLayout.LayoutParams) phoneEdit.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            phoneEdit.setLayoutParams(layoutParams);
            phoneEdit.setOnEditorActionListener(new StepTwoEditorActionListener(this, AuthBaseActivity.this));

            TextView bottomTextView = new TextView(context);
            bottomTextView.setText("使用手机号码登录示例平台验证\n首次使用的用户会收到随机密码短信,作为首次登录密码激活账户");
            bottomTextView.setTextColor(0xff757575);
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            bottomTextView.setGravity(Gravity.LEFT);
            bottomTextView.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
            wrapper.addView(bottomTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 0, 28, 0, 10));

            // needNextButton is not overridden in this class, so the tip line follows the
            // SlideView default.
            if (needNextButton()) {
                addTipView(context, wrapper);
            }

            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setGravity(Gravity.BOTTOM);
            addView(bottomLayout);
            layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(layoutParams);

            switchOrgText = new TextView(context);
            switchOrgText.setText("想要切换企业号?");
            switchOrgText.setGravity(Gravity.LEFT);
            switchOrgText.setTextColor(ThemeColors.textPrimary);
            switchOrgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            switchOrgText.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            switchOrgText.setPadding(0, AndroidUtilities.dp(24), 0, 0);
            bottomLayout.addView(switchOrgText);
            layoutParams = (LinearLayout.LayoutParams) switchOrgText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.bottomMargin = AndroidUtilities.dp(20);
            switchOrgText.setLayoutParams(layoutParams);
            switchOrgText.setOnClickListener(new SwitchEnterpriseClickListener(this, AuthBaseActivity.this));


            // Keyboard and focus are requested during construction as well as in onShow.
            AndroidUtilities.showKeyboard(phoneEdit);
            phoneEdit.requestFocus();

        }

        @Override
        public String getHeaderName() {
            return "手机号码";
        }

        /**
         * Left empty; the activity's own back handling finishes the flow on page 1 and never calls
         * this.
         */
        @Override
        public void onBackPressed() {

        }

        /**
         * Requires setParams to have given non-null params, since OrganizationCode is read from it
         * and PhoneNumber written into it. The stripped number replaces any earlier PhoneNumber,
         * so later pages receive the normalized value. submitting blocks repeat presses once the
         * check is sent, and the error path goes to ErrorAction.
         */
        @Override
        public void onNextPressed() {
            if (submitting) {
                return;
            }
            if (phoneEdit.length() == 0) {
                needShowAlert(getString(StringResources.app_name), "请输入手机号码");
                return;
            }
            String number = phoneEdit.getText().toString();
            boolean valid = ValidlyHelper.validlyPhone(number);
            if (!valid) {
                needShowAlert(getString(StringResources.app_name), "手机号码格式错误");
                return;
            }
            number = PhoneFormat.stripExceptNumbers(PhoneFormat.stripExceptNumbers(number));
            String orgCode = params.getString("OrganizationCode");
            params.putString("PhoneNumber", number);
            submitting = true;
            needShowProgress("验证手机号码...");

            // Runs before the request, so the previous app_server token is already gone whatever
            // the check returns.
            clearSessionOnSwitch();

            checkPhoneNumber(AuthBaseActivity.this, getOrgGuid(), orgCode, number, new PhoneCheckResponseAction(this, number, params), new ErrorAction(this));
        }

        @Override
        public void onShow() {
            super.onShow();
            if (phoneEdit != null) {
                phoneEdit.requestFocus();
                phoneEdit.setSelection(phoneEdit.length());
            }
        }

        /**
         * The saved text is set first, but when params were saved, setParams then overwrites the
         * field with the params' PhoneNumber or AuthConfig's number.
         */
        @Override
        public void restoreStateParams(Bundle bundle) {
            String current = bundle.getString("phoneview_phone");
            if (current != null) {
                phoneEdit.setText(current);
            }
            params = bundle.getBundle("phoneview_params");
            if (params != null) {
                setParams(params);
            }
        }

        /**
         * The number is saved only when non-empty; params go under phoneview_params and are later
         * flattened with that prefix.
         */
        @Override
        public void saveStateParams(Bundle bundle) {
            String phone = phoneEdit.getText().toString();
            if (phone != null && phone.length() != 0) {
                bundle.putString("phoneview_phone", phone);
            }
            if (params != null) {
                bundle.putBundle("phoneview_params", params);
            }
        }

        /**
         * PhoneNumber is taken from args whenever the key exists, even with a null value;
         * otherwise AuthConfig's saved number is used. With OrganizationCode the switch link names
         * that code in parentheses; without it the link becomes INVISIBLE, which keeps its space
         * so the layout does not shift.
         */
        @Override
        public void setParams(Bundle args) {
            if (args == null) {
                return;
            }
            params = args;
            String phone = args.containsKey("PhoneNumber") ? args.getString("PhoneNumber") : AuthConfig.getPhoneNumber();
            if (args.containsKey("OrganizationCode")) {
                String orgCode = args.getString("OrganizationCode", "");
                switchOrgText.setText(String.format("想要切换企业号(%s) ?", orgCode));
                switchOrgText.setVisibility(View.VISIBLE);
            } else {
                switchOrgText.setText("想要切换企业号?");
                switchOrgText.setVisibility(View.INVISIBLE);
            }
            phoneEdit.setText(phone);
        }


    }

    /**
     * Page 0: takes the company code and sends CheckOrgGuid; the code travels onward in a new
     * Bundle under OrganizationCode given to LoginResultAction.
     */
    public class OrganizationView extends SlideView {
        final AuthBaseActivity activity = AuthBaseActivity.this;
        private MaterialEditText orgEdit;

        boolean submitting = false;

        public OrganizationView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            addView(wrapper, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 20, 0, 0));

            orgEdit = new MaterialEditText(context);
            orgEdit.setBaseColor(0xff212121);
            orgEdit.setPrimaryColor(ThemeColors.textPrimary);
            orgEdit.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
            orgEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            AndroidUtilities.clearCursorDrawable(orgEdit);
            orgEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            orgEdit.setMaxLines(1);
            orgEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            orgEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            wrapper.addView(orgEdit, LayoutHelper.createLinear(-1, -2));
            orgEdit.setOnEditorActionListener(new StepOneEditorActionListener(this, AuthBaseActivity.this));

            TextView bottomTextView = new TextView(context);
            bottomTextView.setMovementMethod(URLLinkMovementMethod.getInstance());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("输入贵公司在 ");
            SpannableString urlSpan = new SpannableString("示例网站");
            int onrlSpanLength = urlSpan.length();
            // Only the link words are colored and bold; URLColorSpan carries the target and color,
            // and the movement method set above makes it clickable.
            urlSpan.setSpan(new URLColorSpan("http://www.portal.example", ThemeColors.textPrimary), 0, onrlSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            urlSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, onrlSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(urlSpan);
            stringBuilder.append(" 注册的企业号");
            bottomTextView.setText(stringBuilder);
            bottomTextView.setTextColor(0xff757575);
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            bottomTextView.setGravity(Gravity.LEFT);
            bottomTextView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
            wrapper.addView(bottomTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 0, 28, 0, 10));
            if (needNextButton()) {
                addTipView(context, wrapper);
            }
        }

        @Override
        public String getHeaderName() {
            return "公司企业号";
        }

        /**
         * Only emptiness is checked locally; the code is sent as typed, without trimming.
         * submitting blocks repeat presses once the request is sent, and LoginErrorAction handles
         * failures.
         */
        @Override
        public void onNextPressed() {
            if (submitting) {
                return;
            }
            final String code = orgEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                needShowAlert(getString(StringResources.app_name), "请输入公司企业号");
                return;
            }
            final Bundle params = new Bundle();
            params.putString("OrganizationCode", code);

            submitting = true;
            needShowProgress("正在验证企业号...");
            Map<String, String> param = createOrgArgs(code);
            checkOrgGuid(AuthBaseActivity.this, getOrgGuid(), param, params, new LoginResultAction(this, params), new LoginErrorAction(this));
        }

        /**
         * Shows the keyboard and puts the cursor after any existing code.
         */
        @Override
        public void onShow() {
            super.onShow();
            if (orgEdit != null) {
                AndroidUtilities.showKeyboard(orgEdit);
                orgEdit.requestFocus();
                orgEdit.setSelection(orgEdit.length());
            }
        }

        /**
         * Refills the field from organization_code, the only key this page saves.
         */
        @Override
        public void restoreStateParams(Bundle bundle) {
            String current = bundle.getString("organization_code");
            if (current != null) {
                orgEdit.setText(current);
            }
        }

        /**
         * Written only when the field is non-empty, so an empty field leaves no key.
         */
        @Override
        public void saveStateParams(Bundle bundle) {
            String code = orgEdit.getText().toString();
            if (code != null && code.length() != 0) {
                bundle.putString("organization_code", code);
            }
        }

    }

    /**
     * Indexed by page number as assigned in onCreate, which fills every slot; the null checks in
     * the loops also allow empty slots.
     */
    SlideView[] pages = new SlideView[6];
    /**
     * Index into pages of the visible page; setPage keeps it in step with the action bar, and
     * saveSelfArgs uses it as the upper bound.
     */
    int currentPage = 0;
    /**
     * Check item created in onCreate; setPage must not run before then, because it toggles this
     * item's visibility.
     */
    private ActionBarMenuItem nextMenuItem;
}
