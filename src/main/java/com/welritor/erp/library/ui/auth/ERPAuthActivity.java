/*
 * Asks for the password of the ERP user already bound to a stored session entry and logs in with
 * it. onCreate reads the cookie key, request id, optional PostEvent and remember-password flag
 * from the launching Intent, and looks up the entry through FacadeSessionManager. It closes at
 * once with action code -1 if the entry or its bound user name is missing; otherwise it builds the
 * whole screen in code. Listener objects built with this activity handle the menu, the keyboard
 * action, the remember row and the switch-account link. submit hands the user name and typed
 * password to LoginHelper with an AuthResultListener, and completeRequest reports success in one
 * of two ways.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.rx.xrxbus.RxBus;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.event.PostEvent;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.ui.LibLightActionBarActivity;

public class ERPAuthActivity extends LibLightActionBarActivity {
    /**
     * Used when the Intent has no "request_cookiekey" extra; it selects the session entry and is
     * passed to the login call.
     */
    private String cookieKey = "facade_app";
    /**
     * Taken from the entry's token in onCreate and sent with the password by submit.
     */
    private String userName;
    TextCheckCell rememberCheck;
    /**
     * Only decides whether the remember-password row is visible.
     */
    private boolean needRememberPwd = false;
    MaterialEditText passwordField;
    /**
     * 0 when the extra is absent; it is echoed back in the OK result so the caller can match the
     * reply to its request.
     */
    private long requestId;
    /**
     * When non-null, completion posts this event instead of setting a result, and the
     * switch-account link is hidden.
     */
    private PostEvent postEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("request_cookiekey")) {
            cookieKey = intent.getStringExtra("request_cookiekey");
        }
        requestId = getIntent().getLongExtra("request_id", 0);
        this.postEvent = PostEvent.fromIntent(intent);
        if (intent.hasExtra("need_remember_pwd")) {
            needRememberPwd = intent.getBooleanExtra("need_remember_pwd", false);
        }
        FacadesEntity entity = FacadeSessionManager.getInstance().getFacade(cookieKey);

        // Without an entry there is nothing to authenticate against, so the screen closes with
        // code -1 before any view is built.
        if (entity == null) {
            finishWithResult(-1);
            return;
        }
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar);
        // addView has already given the action bar LinearLayout params, so this cast holds; they
        // are then widened to full width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        actionBar.setLayoutParams(layoutParams);
        setContentView(linearLayout, actionBar);
        setActionBarTitle(actionBar, "ERP绑定用户密码");
        actionBar.setBackButtonImage(0);
        actionBar.setActionBarMenuOnItemClick(new AuthMenuItemClickListener(this));

        ActionBarMenu menu = actionBar.createMenu();
        // The click listener set above receives this item as id 1.
        menu.addItemWithWidth(1, Drawables.ic_check_black_24dp, AndroidUtilities.dp(56));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(body);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) body.getLayoutParams();
        layoutParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;
        body.setLayoutParams(layoutParams1);
        body.setOnTouchListener(new ConsumeTouchListener(this));
        TextView headerText = new TextView(this);
        // The first element of the pair is the bound user name; the second is not used here.
        Pair<String, String> userAndPwdMd5 = entity.handleToken();
        // The content view is already set at this point, so the activity can still finish with the
        // layout half built.
        if (userAndPwdMd5 == null
                || TextUtils.isEmpty(userAndPwdMd5.first)) {
            // No bound ERP user: leave with an error code
            finishWithResult(-1);
            return;
        }
        userName = userAndPwdMd5.first;
        String dbName = entity.getDbName();
        // Two header forms are used: with no database name only the user is shown; with a name
        // such as "main" and user "li", both appear on separate lines.
        if (TextUtils.isEmpty(dbName)) {
            headerText.setText(String.format("已绑定ERP用户 \n%s", userName));
        } else {
            headerText.setText(String.format("已绑定ERP(%s) \n用户:%s", dbName, userName));
        }
        headerText.setTextColor(0xFF212121);
        headerText.setGravity(Gravity.LEFT);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        body.addView(headerText, LayoutHelper.createLinear(-1, -2, 24, 24, 24, 0));

        passwordField = new com.rengwuxian.materialedittext.MaterialEditText(this);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        passwordField.setBaseColor(0xFF212121);
        passwordField.setPrimaryColor(ThemeColors.textPrimary);
        passwordField.setMaxLines(1);
        passwordField.setLines(1);
        passwordField.setSingleLine(true);
        passwordField.setGravity(Gravity.LEFT);
        // The Done action is what SubmitEditorActionListener gets from the keyboard. NO_EXTRACT_UI
        // keeps the keyboard from opening a full-screen editor in landscape.
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Setting a password input type switches a TextView to a monospace font, so the default
        // typeface is set again afterwards.
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.setTypeface(Typeface.DEFAULT);
        body.addView(passwordField, LayoutHelper.createLinear(-1, -2, 24, 24, 24, 0));
        passwordField.setOnEditorActionListener(new SubmitEditorActionListener(this));

        TextView infoText = new TextView(this);
        infoText.setText("请输入绑定的企业ERP用户密码.");
        infoText.setTextColor(0xFF757575);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        infoText.setGravity(Gravity.LEFT);
        infoText.setLineSpacing(AndroidUtilities.dp(2), 1);
        body.addView(infoText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 24, 28, 24, 10));

        rememberCheck = new TextCheckCell(this);
        body.addView(rememberCheck, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 8, 8, 8, 8));
        // The initial check state comes from the stored preference, not from the Intent.
        rememberCheck.setTextAndCheck("记住密码", FacadeSessionManager.getInstance().isRememberPasscode(this), false);
        RxViewAction.clickNoDouble(rememberCheck).subscribe(new RememberPasswordAction(this));
        rememberCheck.setVisibility(needRememberPwd ? View.VISIBLE : View.GONE);

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setGravity(Gravity.BOTTOM);
        body.addView(buttonLayout, LayoutHelper.createLinear(-1, -1, 24, 28, 24, 10));
        // The switch-account link is only shown in result-returning mode, when there is no
        // PostEvent.
        buttonLayout.setVisibility(postEvent == null ? View.VISIBLE : View.GONE);

        TextView switchAccont = new TextView(this);
        switchAccont.setText("切换医药365账户(手机号码)?");
        switchAccont.setGravity(Gravity.LEFT);
        switchAccont.setTextColor(0xFF4D83B3);
        switchAccont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        switchAccont.setLineSpacing(AndroidUtilities.dp(2), 1);
        switchAccont.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        buttonLayout.addView(switchAccont, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, AndroidUtilities.dp(10)));
        switchAccont.setOnClickListener(new SwitchAccountClickListener(this));
    }

    /**
     * Always ends with RESULT_CANCELED; the "return_action" extra tells the caller why, for
     * example -1 for a missing entry or user.
     */
    final void finishWithResult(int actionCode) {
        Intent data = new Intent();
        data.putExtra("return_action", actionCode);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    final void completeRequest() {
        // Event mode posts on RxBus and sets no result; result mode returns the request id and
        // broadcasts erpAuthCompleted.
        if (postEvent != null) {
            RxBus.getDefault().post(postEvent);
        } else {
            Intent data = new Intent();
            data.putExtra("request_id", requestId);
            setResult(RESULT_OK, data);
            // The notification carries the literal "facade_app", not cookieKey, even when another
            // key was passed in.
            NotificationCenter.getInstance().postNotificationName(NotificationIds.erpAuthCompleted, "facade_app");
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume focuses the password field and opens the keyboard so typing can start at
        // once.
        passwordField.requestFocus();
        AndroidUtilities.showKeyboard(passwordField);
    }


    final void submit() {
        // The plain typed text is sent; an empty field only shows a toast, and no request is made.
        String pwdMd5 = passwordField.getText().toString();
        if (TextUtils.isEmpty(pwdMd5)) {
            Toast.makeText(ERPAuthActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Progress is shown before the asynchronous login starts; AuthResultListener receives the
        // outcome.
        needShowProgress("正在登录ERP应用服务器...");
        LoginHelper.loginWithCredentials(ERPAuthActivity.this, cookieKey, userName, pwdMd5, new AuthResultListener(ERPAuthActivity.this));
    }
}
