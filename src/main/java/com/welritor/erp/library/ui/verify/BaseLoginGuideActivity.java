/*
 * Runs a multi-step sign-in guide inside one activity, stacking five SlideView panels in a
 * FrameLayout under a header with logo, title and version, and showing only one at a time. The
 * panels are indexed 0 to 4: loading, server account sign-in, device authorization, application
 * server selection and ERP login. The guide moves forward through showView, and each panel passes
 * an "IsTestAccount" flag on to the next through the bundle given to setParams. The panels share
 * the activity's current index and the "facade_app" session kept by FacadeSessionManager.
 * Subclasses supply the logo, the title and the hooks run before finishing and after login
 * completes.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.ui.Components.BotLinkMovementMethod;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.Components.URLSpanBotCommand;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AccountUtils;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.auth.FacadeUrlLoader;
import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.auth.RememberedPassword;
import com.welritor.erp.library.config.ErpTestCredentialsLoader;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.erp.library.helper.AppVersionUtils;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ShakeAnimations;
import com.welritor.erp.library.ui.preference.AppDataBaseListFragment;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;
import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;
import com.welritor.material.views.ProgressBarCircularIndeterminate;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must provide getLogo, getAppTitle, onBeforeFinish and onLoginCompleted.
 * getVersionText and onExit may be overridden.
 */
public abstract class BaseLoginGuideActivity extends Activity {

    /**
     * Panels in guide order, fixed at five. showView and the other showView callers use these
     * indices: 1 is server sign-in, 3 is server selection and 4 is ERP login.
     */
    private SlideView[] viewPanels;
    /**
     * Index into viewPanels of the panel on screen. showView updates it before any animation
     * starts.
     */
    private int currentViewIndex;
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Lets every panel release its resources before the activity closes. Null panels are
        // skipped.
        for (SlideView v : viewPanels) {
            if (v != null) {
                v.onDestroyActivity();
            }
        }
        // Subclass hook, which does nothing by default. It runs after the panels are torn down and
        // before finish.
        onExit();
        finish();
    }

    public void onExit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any panel is built, so AuthManager is ready by the time panel 0's onShow
        // calls AuthManager.login.
        AuthManager.init();
        currentViewIndex = 0;
        LinearLayout frameLayout = new LinearLayout(this);
        frameLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout frameHeaderLayout = new LinearLayout(this);

        frameHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        frameHeaderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The header has 16dp side padding, 48dp top padding and 32dp bottom padding, so the logo,
        // title and version sit centred above the panels.
        int leftRight = AndroidUtilities.dp(16);
        frameHeaderLayout.setPadding(leftRight, AndroidUtilities.dp(48), leftRight, AndroidUtilities.dp(32));
        frameLayout.addView(frameHeaderLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        frameHeaderLayout.addView(imageView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        imageView.setImageDrawable(getLogo());

        TextView appTitleView = new TextView(this);
        appTitleView.setTextColor(0xff212121);
        appTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        appTitleView.setGravity(Gravity.CENTER);
        appTitleView.setSingleLine(true);
        frameHeaderLayout.addView(appTitleView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        appTitleView.setText(getAppTitle());

        TextView versionView = new TextView(this);
        versionView.setTextColor(0x8a000000);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        versionView.setGravity(Gravity.CENTER);
        versionView.setSingleLine(true);
        frameHeaderLayout.addView(versionView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        versionView.setText(getVersionText());


        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        // fillViewport stretches the child to the scroll view's height, so a MATCH_PARENT panel
        // fills the visible area even when its content is short.
        scrollView.setFillViewport(true);
        frameLayout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout frameLayoutArea = new FrameLayout(this);
        scrollView.addView(frameLayoutArea);
        // These layout params come from the FrameLayout that addView just set on frameLayoutArea;
        // it is widened to full width and wraps its content.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayoutArea.getLayoutParams();
        layoutParams.width = LayoutHelper.MATCH_PARENT;
        layoutParams.height = LayoutHelper.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayoutArea.setLayoutParams(layoutParams);

        viewPanels = new SlideView[5];

        viewPanels[0] = new LoadingPanel(this);
        viewPanels[1] = new ServerAuthPanel(this);
        viewPanels[2] = new DeviceAuthPanel(this);
        viewPanels[3] = new FacadeSelectPanel(this);
        viewPanels[4] = new LoginPanel(this);

        for (int a = 0; a < viewPanels.length; a++) {
            // Only panel 0 starts visible. The rest stay GONE until showView brings them in.
            viewPanels[a].setVisibility(a == 0 ? View.VISIBLE : View.GONE);
            frameLayoutArea.addView(viewPanels[a]);
            layoutParams = (FrameLayout.LayoutParams) viewPanels[a].getLayoutParams();
            layoutParams.width = LayoutHelper.MATCH_PARENT;
            // The loading panel wraps its content, and every other panel fills the area. All
            // panels get an 8dp side margin on phones, 16dp on tablets, and a 30dp top margin.
            layoutParams.height = a == 0 ? LayoutHelper.WRAP_CONTENT : LayoutHelper.MATCH_PARENT;
            layoutParams.leftMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 16 : 8);
            layoutParams.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 16 : 8);
            layoutParams.topMargin = AndroidUtilities.dp(30);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            viewPanels[a].setLayoutParams(layoutParams);
        }


        // currentViewIndex is 0 here, so this loop shows the loading panel and calls its onShow.
        // That starts the account check and sign-in before setContentView runs.
        for (int a = 0; a < viewPanels.length; a++) {
            if (currentViewIndex == a) {
                viewPanels[a].setVisibility(View.VISIBLE);
                viewPanels[a].onShow();
            } else {
                viewPanels[a].setVisibility(View.GONE);
            }
        }



        setContentView(frameLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Panels are torn down again here because the activity can be destroyed without going
        // through onBackPressed.
        for (SlideView v : viewPanels) {
            if (v != null) {
                v.onDestroyActivity();
            }
        }

        // Closes a still-open progress dialog so it does not outlive the window. Any error from
        // dismiss is logged, and the field is cleared anyway.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("erp", e);
            }
            progressDialog = null;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewState(outState);
    }

    /**
     * Switches to the panel at index view and hands it bundle through setParams, which runs before
     * onShow. Callers here pass a null bundle when nothing needs handing over. With animated set,
     * both panels slide for 300ms. For example, on a 1080px-wide display a forward move puts the
     * new panel at x=1080 and slides it to 0 while the old one slides to -1080. A back move
     * mirrors this, so the new panel enters from the left.
     */
    public void showView(int view, boolean animated, Bundle bundle, boolean back) {
        // On API 14 and above, animated switches use view property animation. Older releases only
        // swap visibility and ignore animated and back.
        if (Build.VERSION.SDK_INT > 13) {
            SlideView oldView = viewPanels[currentViewIndex];
            SlideView newView = viewPanels[view];
            // The index changes before the animation starts, so a second call during the slide
            // treats the incoming panel as the old one.
            currentViewIndex = view;

            newView.setParams(bundle);

            if (animated) {
                newView.onShow();
                newView.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);

                oldView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new HideSlideAnimatorListener(this, oldView)).setDuration(300).translationX(back ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
                newView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new ShowSlideAnimatorListener(this, newView)).setDuration(300).translationX(0).start();
            } else {
                // The non-animated path hides the old panel at once and calls onShow only after
                // the new panel is visible.
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
                newView.onShow();
            }
        } else {
            viewPanels[currentViewIndex].setVisibility(View.GONE);
            currentViewIndex = view;
            viewPanels[view].setParams(bundle);
            viewPanels[view].setVisibility(View.VISIBLE);
            viewPanels[view].onShow();
        }
    }

    /**
     * Collects saved parameters from panel 0 up to the current panel, in guide order, into a fresh
     * bundle. Any exception is logged rather than thrown, so saving state never interrupts the
     * lifecycle.
     */
    public void saveViewState(Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentViewIndex);
            for (int a = 0; a <= currentViewIndex; a++) {
                SlideView v = viewPanels[a];
                if (v != null) {
                    v.saveStateParams(bundle);
                }
            }
        } catch (Exception e) {
            FileLog.e("erp", e);
        }
    }

    protected abstract Drawable getLogo();

    protected abstract CharSequence getAppTitle();

    /**
     * Builds the label from the package's version name and code. For example, version "1.2" with
     * code 5 gives "版本号 1.2(5)". If the package cannot be found, the label is the empty string.
     */
    protected CharSequence getVersionText() {
        String versionText = "";
        try {
            versionText = String.format("版本号 %s(%d)", AppVersionUtils.getVersionName(this), AppVersionUtils.getVersionCode(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionText;
    }

    protected abstract void onBeforeFinish();

    protected abstract void onLoginCompleted();

    /**
     * Panel 0, which shows only a centred 48dp spinner while the stored account is checked and a
     * sign-in is attempted.
     */
    public class LoadingPanel extends SlideView {
        final BaseLoginGuideActivity activity = BaseLoginGuideActivity.this;


        public LoadingPanel(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);

            FrameLayout frameLayout = new FrameLayout(context);
            addView(frameLayout, LayoutHelper.createLinear(-1, -1));

            ProgressBarCircularIndeterminate progressBarCircularIndeterminate = new ProgressBarCircularIndeterminate(context, null);
            frameLayout.addView(progressBarCircularIndeterminate, LayoutHelper.createFrame(48, 48, Gravity.CENTER));
        }


        @Override
        public void onNextPressed() {

        }

        @Override
        public void onShow() {
            super.onShow();
            // Each time this panel is shown, the account check runs again.
            checkAccountAndLogin();
        }

        @Override
        public String getHeaderName() {
            return "";
        }

        @Override
        public void saveStateParams(Bundle bundle) {

        }

        @Override
        public void restoreStateParams(Bundle bundle) {

        }

        /**
         * Clears all facade sessions and trims the cloud facade cache before choosing a path.
         * Every pass through this panel therefore starts without a facade session. A stored
         * non-guest account is signed in with its saved name and password. Otherwise the guide
         * jumps, without animation, to server sign-in (panel 1). A guest account counts as no
         * account.
         */
        private void checkAccountAndLogin() {
            Context context = getContext();
            Account account = AccountUtils.findAuthAccount(context);
            FacadeSessionManager.getInstance().removeSessions();
            CloudConfigCache.getInstance().retainFacades();

            if (account != null && !AccountUtils.isGuest(context, account)) {
                String username = AccountUtils.getAccountName(context, account);
                String password = AccountUtils.getStoredPassword(context, account);
                // The result of the sign-in goes to GuideCredentialLoginCallback, which also
                // receives the name and password used.
                AuthManager.login(username, password, new GuideCredentialLoginCallback(this, username, password), false);
            } else {
                showView(1, false, null, false);
            }

        }

        /**
         * Asks the server whether this device is authorized for this package. It sends the device
         * id and package name as DEVICEID and PACKAGE headers. The response is parsed through a
         * JsonParser with ResponseStringType and handled by LoginResultCallback.
         */
        void checkTerminalAuth() {
            final Context context = getContext();
            String deviceId = DeviceIdHelper.createDeviceId(context);

            Map<String, String> headerList = new HashMap<>();
            headerList.put("DEVICEID", deviceId);
            headerList.put("PACKAGE", AppInfo.getPackageName(context));

            Message message = AuthManager.buildAuthMessage("CheckTerminalAuth", headerList, new JsonParser(new ResponseStringType(this)));
            FacadeClient.requestFacade(context, message, new LoginResultCallback(this), AuthManager.createAuthTokenHandler(context));
        }

        /**
         * Requests the application server list and hands the reply to ServerConfigHandler.
         */
        void loadFacadeList() {
            FacadeUrlLoader.requestAppServer(getContext(), new ServerConfigHandler(this));
        }

    }


    /**
     * Panel 1, the server account sign-in form. Its help text can carry clickable links for a
     * portal page and for demo mode.
     */
    public class ServerAuthPanel extends SlideView {
        final BaseLoginGuideActivity activity = BaseLoginGuideActivity.this;

        private View loginContainer;
        private Button okButton;
        private EditText pwdText;
        private EditText nameText;
        boolean rememberMe = false;

        public ServerAuthPanel(Context context) {
            super(context);
            // Inflates the layout into this panel itself, so the findViewById calls below search
            // only this panel's views.
            LayoutInflater.from(context).inflate(LayoutIds.fragment_login_auth, this, true);

            loginContainer = findViewById(ViewIds.login_auth_container);
            nameText = (EditText) findViewById(ViewIds.server_account_username);
            pwdText = (EditText) findViewById(ViewIds.server_account_password);
            okButton = (Button) findViewById(ViewIds.btn_login_auth_ok);
            okButton.setOnClickListener(new GuideRetryClickListener(this, BaseLoginGuideActivity.this));
            TextView helpView = (TextView) findViewById(ViewIds.server_account_login_help);
            helpView.setLinksClickable(true);
            helpView.setMovementMethod(BotLinkMovementMethod.getInstance());
            String helpText = getString(StringResources.server_accoubt_login_help);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(helpText);
            // A link is attached only when this exact phrase appears in the help string. If
            // indexOf returns -1, that part of the text stays plain.
            String spanText = "示例公司ABC-移动应用管理平台";
            int indexSpan = helpText.indexOf(spanText);
            if (indexSpan != -1) {
                try {
                    // Clicking the phrase opens the portal address in whatever app handles
                    // ACTION_VIEW.
                    URLSpanBotCommand span = new URLSpanBotCommand(spanText) {
                        @Override
                        public void onClick(View widget) {
                            String uri = "http://www.portal.example";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(intent);
                        }
                    };
                    spannableStringBuilder.setSpan(span, indexSpan, indexSpan + spanText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    FileLog.e("erp", e);
                }
            }
            spanText = "演示模式";
            indexSpan = helpText.indexOf(spanText);
            if (indexSpan != -1) {
                try {
                    URLSpanBotCommand span = new URLSpanBotCommand(spanText) {
                        @Override
                        public void onClick(View widget) {
                            // Demo mode fills fixed demo credentials into both fields and signs in
                            // with remember-me on.
                            nameText.setText("test");
                            pwdText.setText("0000");
                            login(true);
                        }
                    };
                    spannableStringBuilder.setSpan(span, indexSpan, indexSpan + spanText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    FileLog.e("erp", e);
                }
            }
            helpView.setText(spannableStringBuilder);
        }

        @Override
        public void onShow() {
            super.onShow();
        }

        /**
         * Stores the remember choice before reading the fields, so performLogin passes it to
         * AuthManager.login. Invalid input stops here with a toast and leaves the form usable.
         */
        void login(boolean rememberMe) {
            this.rememberMe = rememberMe;
            String name = nameText.getText().toString();
            String password = pwdText.getText().toString();
            if (validateInput(name, password)) {
                performLogin(name, password);
            }
        }

        /**
         * Checks the name first, so when both fields are empty only the name message is shown.
         */
        private boolean validateInput(String name, String password) {
            Context context = getContext();
            if (TextUtils.isEmpty(name)) {
                MessageUtils.showToast(context, "授权账户不能为空");
                return false;
            }

            if (TextUtils.isEmpty(password)) {
                MessageUtils.showToast(context, "授权账户密码不能为空");
                return false;
            }
            return true;
        }

        /**
         * Locks the form before the request. Calling setLoginInProgress(false) is the way to
         * unlock it again.
         */
        private void performLogin(String name, String password) {
            setLoginInProgress(true);
            AuthManager.login(name, password, new GuideLoginResultCallback(this), rememberMe);
        }

        void setLoginInProgress(boolean progress) {
            // INVISIBLE rather than GONE keeps the container's space, so the layout does not jump
            // while the form is hidden.
            loginContainer.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
            nameText.setEnabled(!progress);
            pwdText.setEnabled(!progress);
            okButton.setEnabled(!progress);

        }

        @Override
        public void setParams(Bundle params) {
            // A null bundle, such as the one the loading panel sends, keeps whatever is already
            // typed.
            if (params == null) {
                return;
            }
            String name = params.getString("UserName");
            String password = params.getString("Password");
            // Filled-in credentials always reset remember-me to false until login is called again.
            rememberMe = false;
            nameText.setText(name);
            pwdText.setText(password);
        }
    }


    /**
     * Panel 2, which shows this device's id and walks through requesting authorization and
     * checking its status. The guide moves to server selection only once the state reaches 1.
     */
    public class DeviceAuthPanel extends SlideView {
        final BaseLoginGuideActivity activity = BaseLoginGuideActivity.this;

        /**
         * -1 means authorization not yet requested, 0 means requested and awaiting review, and 1
         * means authorized. setAuthState is the only method that sets it.
         */
        int _authState = -1;
        private TextView authText;
        private TextView resultText;
        private Button applyButton;
        private Button checkResultButton;
        private boolean demoMode = false;

        public DeviceAuthPanel(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this.getContext()).inflate(LayoutIds.fragment_login_device_auth, this, true);

            authText = (TextView) findViewById(ViewIds.login_device_auth_code);
            resultText = (TextView) findViewById(ViewIds.login_device_auth_state);
            applyButton = (Button) findViewById(ViewIds.btn_login_device_auth_ok);
            applyButton.setOnClickListener(new ActivityFailureClickListener(this, BaseLoginGuideActivity.this));
            checkResultButton = (Button) findViewById(ViewIds.btn_login_device_auth_check);
            checkResultButton.setOnClickListener(new ActivityRetryClickListener(this, BaseLoginGuideActivity.this));
            View changeAccountButton = findViewById(ViewIds.btn_login_device_change_account);
            changeAccountButton.setOnClickListener(new ActivityBackClickListener(this, BaseLoginGuideActivity.this));
        }

        @Override
        public void saveStateParams(Bundle bundle) {

        }

        @Override
        public void restoreStateParams(Bundle bundle) {

        }

        @Override
        public void onNextPressed() {


        }

        /**
         * Each showing shows the device id, resets the state to "not requested" and then asks the
         * server for the real state.
         */
        @Override
        public void onShow() {
            super.onShow();
            String deviceId = DeviceIdHelper.createDeviceId(getContext());
            authText.setText(deviceId);

            setAuthState(-1);//初始化授权页面

            requestAuthCheck();
        }

        /**
         * Disables both buttons while the CheckTerminalAuth request runs. Unlike the loading
         * panel's request, it passes no parser, and AuthCodeCallback handles the reply.
         */
        void requestAuthCheck() {
            setButtonLogging(true);
            final Context context = getContext();
            String deviceId = DeviceIdHelper.createDeviceId(context);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("DEVICEID", deviceId);
            headerMap.put("PACKAGE", AppInfo.getPackageName(context));

            Message message = AuthManager.buildAuthMessage("CheckTerminalAuth", headerMap, null);
            FacadeClient.requestFacade(context, message, new AuthCodeCallback(this), AuthManager.createAuthTokenHandler(context));
        }

        /**
         * In demo mode, authorization is requested straight away under a fixed name, with the
         * buttons disabled. Otherwise a dialog lets the user apply, and GuideSelectCallback
         * receives its result.
         */
        void onAuthButtonClick() {
            if (demoMode) {
                setButtonLogging(true);
                DeviceAuthorizeDialog.requestAuthorization(getContext(), "Test", new AuthApplyCallback(this));
            } else {
                DeviceAuthorizeDialog authDialog = new DeviceAuthorizeDialog(getContext());
                authDialog.setResultListener(new GuideSelectCallback(this));
                authDialog.show();
            }
        }

        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            // A missing key reads as false, so a bundle without the flag turns demo mode off.
            demoMode = params.getBoolean("IsTestAccount");
        }

        /**
         * Updates the status text and buttons, and advances the guide when authorized. For
         * example, setAuthState(1) shows "已授权" and then slides to panel 3, passing the demo flag
         * on.
         */
        void setAuthState(int state) {
            _authState = state;

            String stateText = "状态：（%s）";
            switch (_authState) {
                case -1:
                    stateText = String.format(stateText, "未申请授权");
                    break;
                case 0:
                    stateText = String.format(stateText, "授权已申请，未审核");
                    break;
                case 1:
                    stateText = String.format(stateText, "已授权");
                    break;
            }
            setStateText(stateText);
            updateButtonVisibility(state);

            if (_authState == 1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsTestAccount", demoMode);
                BaseLoginGuideActivity.this.showView(3, true, bundle, false);
            }
        }

        private void setStateText(String stateText) {
            resultText.setText(stateText);
        }

        /**
         * State -1 shows only the apply button. State 0 shows only the check-result button,
         * returning early so it stays visible. Any other state hides both.
         */
        private void updateButtonVisibility(int state) {
            if (state == -1) {
                applyButton.setVisibility(View.VISIBLE);
            } else if (state == 0) {
                applyButton.setVisibility(View.GONE);
                checkResultButton.setVisibility(View.VISIBLE);
                return;
            } else {
                applyButton.setVisibility(View.GONE);
            }

            checkResultButton.setVisibility(View.GONE);
        }

        void setButtonLogging(boolean logging) {
            applyButton.setEnabled(!logging);
            checkResultButton.setEnabled(!logging);
        }


        /**
         * Only the exact string "1" leads to a fresh status check. Any other reply, including
         * null, which TextUtils.equals accepts, is treated as pending review.
         */
        void handleAuthResponse(String result) {
            if (TextUtils.equals(result, "1")) {
                requestAuthCheck();
            } else {
                setAuthState(0);//认为是待审核
            }
        }

        /**
         * Signs out first, so the sign-in form starts from a logged-out session before the guide
         * slides back to panel 1.
         */
        void logoutAndShowServerAuth() {
            AuthManager.logout();
            BaseLoginGuideActivity.this.showView(1, true, null, false);
        }

    }


    /**
     * Panel 3, which loads the application server list, lets the user pick a server, registers
     * that server for this device and then moves on to ERP login.
     */
    public class FacadeSelectPanel extends SlideView {
        final BaseLoginGuideActivity activity = BaseLoginGuideActivity.this;

        private TextView selectedFacadeText;
        private Button okButton;
        private View toolsView;
        /**
         * Set from the incoming bundle and forwarded unchanged to the login panel by
         * openLoginPanel.
         */
        boolean demoMode = false;
        public FacadeSelectPanel(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(LayoutIds.fragment_login_facades, this, true);

            selectedFacadeText = (TextView) findViewById(ViewIds.login_selected_facade);
            toolsView = findViewById(ViewIds.login_facades_tools);
            okButton = (Button) findViewById(ViewIds.btn_login_facades_ok);
            okButton.setOnClickListener(new GuideFacadeClickListener(this, BaseLoginGuideActivity.this));
            View changeAccountButton = findViewById(ViewIds.btn_login_device_change_account);
            changeAccountButton.setOnClickListener(new GuideLoginClickListener(this, BaseLoginGuideActivity.this));
        }

        @Override
        public void saveStateParams(Bundle bundle) {

        }

        @Override
        public void restoreStateParams(Bundle bundle) {

        }

        @Override
        public void onShow() {
            super.onShow();
            // The list is reloaded on every showing. reload does the same on demand.
            loadFacadeList();
        }

        /**
         * Hides the tools area while the app server request started by
         * FacadeUrlLoader.requestAppServer is running; GuideMessageHandler handles the reply.
         */
        private void loadFacadeList() {
            setToolsVisible(true);
            FacadeUrlLoader.requestAppServer(getContext(), new GuideMessageHandler(this));
        }

        void openLoginPanel() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsTestAccount", demoMode);
            BaseLoginGuideActivity.this.showView(4, true, bundle, false);
        }

        /**
         * Shows the server list as a dialog fragment, and GuideFacadeSelectCallback receives the
         * chosen entry.
         */
        void showFacadeList() {
            AppFacadeListFragment appFacadeListFragment = new AppFacadeListFragment();
            appFacadeListFragment.setSelectListener(new GuideFacadeSelectCallback(this));
            appFacadeListFragment.show(BaseLoginGuideActivity.this.getFragmentManager(), "dialog");
        }

        /**
         * Requests the facade configuration directly, for the test path, with the tools hidden,
         * and hands the result to GuideFacadeListCallback.
         */
        void getFacadeListTop1ForTest() {
            setToolsVisible(true);
            AppFacadeListFragment.requestFacadeConfig(getContext(), new GuideFacadeListCallback(this));
        }

        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            demoMode = params.getBoolean("IsTestAccount");
        }

        /**
         * Expects the chosen server's key under "MAINKEY". A missing or empty key shows a toast
         * and sends no request.
         */
        void loadFacadeFromBundle(Bundle bundle) {
            String serverApp = bundle.getString("MAINKEY", "");
            if (TextUtils.isEmpty(serverApp)) {
                MessageUtils.showToast(getContext(), "无效的应用服务器配置,请重新选择!");
            } else {
                setFacadeConfig(serverApp);
            }
        }

        /**
         * The parameter means "loading": true hides the tools view and false shows it.
         */
        void setToolsVisible(boolean load) {
            toolsView.setVisibility(load ? View.GONE : View.VISIBLE);
        }

        /**
         * Registers the chosen server for this device with a SetTerminalAppServer request. Note
         * that this request names the package header APPPACKAGE, while CheckTerminalAuth uses
         * PACKAGE. GuideFacadeResultCallback handles the reply.
         */
        private void setFacadeConfig(String serverApp) {
            setToolsVisible(true);
            final Context context = getContext();
            String deviceId = DeviceIdHelper.createDeviceId(context);
            Map<String, String> headerList = new HashMap<>();
            headerList.put("DEVICEID", deviceId);
            headerList.put("APPPACKAGE", AppInfo.getPackageName(context));
            headerList.put("APPSERVERGUID", serverApp);
            Message message = AuthManager.buildAuthMessage("SetTerminalAppServer", headerList, null);
            FacadeClient.requestFacade(context, message, new GuideFacadeResultCallback(this), AuthManager.createAuthTokenHandler(context));
        }

        void setSelectedFacade(String facadeConfigText) {
            selectedFacadeText.setText(facadeConfigText);
        }

        void reload() {
            loadFacadeList();
        }

    }

    /**
     * Panel 4, the ERP user login against the "facade_app" session. It needs the server address
     * and a database ("帐套") to be configured before it will submit.
     */
    public class LoginPanel extends SlideView {
        final BaseLoginGuideActivity activity = BaseLoginGuideActivity.this;

        private Button loginButton;
        private TextView databaseInfo;
        /**
         * Set from the incoming bundle. When true, onShow takes the automatic test path.
         */
        private boolean testAccount;

        EditText usernameInput;
        EditText passwordInput;
        private CheckBox rememberCheck;
        private View serverSettingView;

        public LoginPanel(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);

            LayoutInflater.from(context).inflate(LayoutIds.fragment_login, this, true);

            usernameInput = (EditText) findViewById(ViewIds.lib_login_panle_username);
            passwordInput = (EditText) findViewById(ViewIds.lib_login_panle_password);
            rememberCheck = (CheckBox) findViewById(ViewIds.login_rememberme);
            loginButton = (Button) findViewById(ViewIds.lib_login_panle_login);
            loginButton.setOnClickListener(new GuideCancelClickListener(this, BaseLoginGuideActivity.this));

            databaseInfo = (TextView) findViewById(ViewIds.app_database_info);
            OnClickListener databaseListener = createDatabaseClickListener();
            databaseInfo.setOnClickListener(databaseListener);
            findViewById(ViewIds.app_database_setup).setOnClickListener(databaseListener);
            serverSettingView = findViewById(ViewIds.server_setting);
            // The database label and the setup view share one listener built by
            // createDatabaseClickListener. The server setting view gets its own listener.
            serverSettingView.setOnClickListener(new GuideSettingsClickListener(this, BaseLoginGuideActivity.this));
        }

        @Override
        public void saveStateParams(Bundle bundle) {

        }

        @Override
        public void restoreStateParams(Bundle bundle) {

        }


        /**
         * Refreshes the database label and remembered credentials first. Then, for a test account,
         * it either requests account info when a database number is set or falls back to
         * fillSavedAccount.
         */
        @Override
        public void onShow() {
            super.onShow();
            refreshDatabaseInfo();
            restoreRememberedAccount();
            if (testAccount) {
                FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
                if (facade != null && !TextUtils.isEmpty(facade.getDbNumber())) {
                    // Passing true disables the inputs while the account info request runs.
                    setInputsEnabled(true);
                    AppDataBaseListFragment.requestAccountInfo(getContext(), new GuideFacadeChoiceCallback(this));
                } else {
                    fillSavedAccount();
                }
            }

        }

        @Override
        public void setParams(Bundle params) {
            if (params == null) {
                return;
            }
            // A missing key reads as false, which turns the automatic test path off.
            testAccount = params.getBoolean("IsTestAccount");
        }

        @Override
        public void onNextPressed() {

        }

        @Override
        public void onDestroyActivity() {
            super.onDestroyActivity();
        }

        private OnClickListener createDatabaseClickListener() {
            return new GuideSubmitClickListener(this);
        }

        /**
         * Runs the subclass's onBeforeFinish hook before the activity closes.
         */
        void exitLogin() {
            onBeforeFinish();
            finish();
        }

        /**
         * Marks the button busy and logs in against the "facade_app" session.
         * GuideAnimatedResultCallback receives the result, and setLoginButtonBusy(false) restores
         * the button.
         */
        private void doLogin(String name, String password) {
            setLoginButtonBusy(true);
            LoginHelper.loginWithCredentials(getContext(), "facade_app", name, password, new GuideAnimatedResultCallback(this));
        }

        void setLoginButtonBusy(boolean busy) {
            loginButton.setText(getString(busy ? StringResources.login_in_ing : StringResources.login_in));
            loginButton.setEnabled(!busy);
        }



        /**
         * True disables the username, password, login button and server setting view; false
         * enables them again.
         */
        void setInputsEnabled(boolean enablged) {
            usernameInput.setEnabled(!enablged);
            passwordInput.setEnabled(!enablged);
            loginButton.setEnabled(!enablged);
            serverSettingView.setEnabled(!enablged);
        }

        /**
         * Opening the database list needs a server address. Without one, a toast is shown and
         * nothing opens.
         */
        void showDatabaseList() {
            FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
            if (facade == null || TextUtils.isEmpty(facade.getUrl())) {
                MessageUtils.showToast(getContext(), "未配置应用服务器地址,请配置后重试");
                return;
            }
            AppDataBaseListFragment dataBaseFragment = new AppDataBaseListFragment();
            dataBaseFragment.setSelectListener(new GuideFacadeSavedCallback(this));
            dataBaseFragment.show(getFragmentManager(), "dialog");
        }

        /**
         * With the box checked, the login is stored only if the "facade_app" session already has a
         * non-empty token. Unchecking the box clears the store.
         */
        void applyRememberMe() {
            if (rememberCheck.isChecked()) {
                String session = FacadeSessionManager.getInstance().getToken("facade_app");
                if (!TextUtils.isEmpty(session)) {
                    RememberedPassword.saveRememberedLogin(getContext(), "facade_app");
                }
            } else {
                RememberedPassword.clearStore();
            }
        }

        /**
         * Ticks the remember box, then, if test credentials can be loaded, fills both fields and
         * runs attemptLogin. Nothing else happens when the loader returns null.
         */
        void fillSavedAccount() {
            if (!rememberCheck.isChecked()) {
                rememberCheck.setChecked(true);
            }
            ErpTestCredentialsLoader.TestCredentials credentials = ErpTestCredentialsLoader.loadTestCredentials(getContext());
            if (credentials != null) {
                usernameInput.setText(credentials.name);
                passwordInput.setText(credentials.password);
                attemptLogin();
            }
        }

        /**
         * Shows the database name only when both a server address and a database number exist. For
         * example, number "001" with name "Main" shows "ERP帐套(Main)". A missing address or number,
         * or an empty name, shows the "no database" text.
         */
        void refreshDatabaseInfo() {
            if (!hasFacadeUrl()) {
                setDatabaseName(null);
            } else {
                FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
                String number = facade != null ? facade.getDbNumber() : null;
                String name = facade != null ? facade.getDbName() : null;
                setDatabaseName(TextUtils.isEmpty(number) ? null : name);
            }
        }

        /**
         * Restores the remembered name and password when an index exists. If the index exists but
         * loading returns null, the fields keep their text and the box is unchecked. With no
         * index, both fields are cleared and the box is unchecked.
         */
        private void restoreRememberedAccount() {
            boolean hasIndex = RememberedPassword.hasRememberedLogin(getContext());
            if (hasIndex) {
                Pair<String, String> login = RememberedPassword.loadRememberedLogin(getContext());
                if (login != null) {
                    usernameInput.setText(login.first);
                    passwordInput.setText(login.second);
                } else {
                    hasIndex = false;
                }
            } else {
                usernameInput.setText("");
                passwordInput.setText("");
            }
            rememberCheck.setChecked(hasIndex);
        }


        private boolean hasFacadeUrl() {
            FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
            return facade != null && !TextUtils.isEmpty(facade.getUrl());
        }

        private boolean hasDatabaseConfigured() {
            FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
            return facade != null && !TextUtils.isEmpty(facade.getDbNumber());
        }

        private void setDatabaseName(String dbInfo) {
            if (TextUtils.isEmpty(dbInfo)) {
                this.databaseInfo.setText(getString(StringResources.login_erp_database_empty));
            } else {
                this.databaseInfo.setText(String.format("ERP帐套(%s)", dbInfo));
            }
        }


        /**
         * Validates in a fixed order: name, then password, then database. It stops at the first
         * failure, shaking the empty field or showing a toast, and only submits when all three
         * checks pass.
         */
        public void attemptLogin() {
            String name = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            Context context = getContext();
            if (TextUtils.isEmpty(name)) {
                usernameInput.startAnimation(ShakeAnimations.createShakeAnimation());
                MessageUtils.showToast(context, "请输入用户名");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                passwordInput.startAnimation(ShakeAnimations.createShakeAnimation());
                MessageUtils.showToast(context, "请输入密码");
                return;
            }

            if (!hasDatabaseConfigured()) {
                MessageUtils.showToast(context, "请选择帐套");
                return;
            }

            doLogin(name, password);
        }
    }
}
