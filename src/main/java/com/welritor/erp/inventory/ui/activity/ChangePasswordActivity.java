/*
 * Password change screen: onCreate builds an action bar and a vertical form of three masked fields
 * in code, and changePassword validates them, checks the old password against the value stored for
 * the "app_server" facade, then posts a ChangePwd request. Each validation failure shows a toast
 * and returns before any network call. Listener objects from this package are created with this
 * activity for the menu, form touches and editor actions, and the server reply goes to
 * ChangePasswordResultCallback.
 */
package com.welritor.erp.inventory.ui.activity;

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
import com.welritor.android.R;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.LibLightActionBarActivity;

import java.util.HashMap;

public class ChangePasswordActivity extends LibLightActionBarActivity {

    private MaterialEditText oldPassword;
    /**
     * newPassword and confirmPassword are package-private, unlike oldPassword, so other classes in
     * this package can reach them.
     */
    MaterialEditText newPassword;
    MaterialEditText confirmPassword;
    private View confirmMenuItem;

    /**
     * Looked up once in onCreate and may be null; changePassword checks for that before it uses
     * the facade.
     */
    private FacadesEntity currentFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFacade = FacadeSessionManager.getInstance().getFacade("app_server");
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar);
        // getLayoutParams returns the LinearLayout params only after addView, which is why the
        // cast and resize come after the action bar is added.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        actionBar.setLayoutParams(params);
        setContentView(linearLayout, actionBar);
        actionBar.setAllowOverlayTitle(true);
        setActionBarTitle(actionBar, "更改密码");
        actionBar.setActionBarMenuOnItemClick(new ChangePasswordMenuListener(this));
        confirmMenuItem = actionBar.createMenu().addItemWithWidth(1, R.drawable.ic_check_black_24dp, AndroidUtilities.dp(56));

        LinearLayout formLinearLayout = new LinearLayout(this);
        formLinearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(formLinearLayout);
        // Same post-addView resize as the action bar; with MATCH_PARENT height the form fills the
        // space below the bar.
        params = (LinearLayout.LayoutParams) formLinearLayout.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        formLinearLayout.setLayoutParams(params);
        formLinearLayout.setOnTouchListener(new ChangePasswordTouchListener(this));

        TextView textView = new TextView(this);
        textView.setText("原密码");
        textView.setTextColor(0xff4D83B3);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        formLinearLayout.addView(textView, LayoutHelper.createLinear(-1, -2, 24, 24, 24, 0));

        oldPassword = new MaterialEditText(this);
        oldPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        oldPassword.setBaseColor(0xff212121);
        oldPassword.setPrimaryColor(ThemeColors.textPrimary);
        oldPassword.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        // The password input type and the PasswordTransformationMethod together keep typed
        // characters masked; all three fields are set up the same way.
        oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        oldPassword.setMaxLines(1);
        oldPassword.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // IME_ACTION_NEXT on the first two fields and IME_ACTION_DONE on the last set the
        // keyboard's action key; only the first two fields get editor action listeners here.
        oldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        oldPassword.setHint("原密码");
        oldPassword.setOnEditorActionListener(new ChangePasswordFirstFieldListener(this));
        formLinearLayout.addView(oldPassword, LayoutHelper.createLinear(-1, -2, 24, 24, 24, 0));

        textView = new TextView(this);
        textView.setText("新密码");
        textView.setTextColor(0xff4D83B3);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        formLinearLayout.addView(textView, LayoutHelper.createLinear(-1, -2, 24, 24, 24, 0));

        newPassword = new MaterialEditText(this);
        newPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        newPassword.setBaseColor(0xff212121);
        newPassword.setPrimaryColor(ThemeColors.textPrimary);
        newPassword.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        newPassword.setMaxLines(1);
        newPassword.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        newPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newPassword.setHint("新密码(最少六个字符)");
        newPassword.setOnEditorActionListener(new ChangePasswordSecondFieldListener(this));
        formLinearLayout.addView(newPassword, LayoutHelper.createLinear(-1, -2, 24, 10, 24, 0));

        confirmPassword = new MaterialEditText(this);
        confirmPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        confirmPassword.setBaseColor(0xff212121);
        confirmPassword.setPrimaryColor(ThemeColors.textPrimary);
        confirmPassword.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        confirmPassword.setMaxLines(1);
        confirmPassword.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        confirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmPassword.setHint("确认新密码");
        formLinearLayout.addView(confirmPassword, LayoutHelper.createLinear(-1, -2, 24, 10, 24, 0));

        textView = new TextView(this);
        textView.setText("注意:更改密码后,将会注销当前用户重新登录");
        textView.setTextColor(0xff757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        formLinearLayout.addView(textView, LayoutHelper.createLinear(-1, -2, 3, 24, 28, 24, 10));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen puts focus and the keyboard on the
        // old-password field again.
        oldPassword.requestFocus();
        AndroidUtilities.showKeyboard(oldPassword);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty old, new or confirmation
     * field, then a new password under six characters, then a mismatch. Example: new "abc12" with
     * confirmation "abc12" fails the length check; "abcdef" with "abcdeg" passes it and fails the
     * comparison.
     */
    final void changePassword() {
        String oldPwdStr = oldPassword.getText().toString();
        if (TextUtils.isEmpty(oldPwdStr)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String newPwdStr = newPassword.getText().toString();
        if (TextUtils.isEmpty(newPwdStr)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmPwdStr = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPwdStr)) {
            Toast.makeText(this, "请输入确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPwdStr.length() < 6) {
            Toast.makeText(this, "新密码最少六个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.equals(newPwdStr, confirmPwdStr)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneNumber = null;
        String password = null;
        if (currentFacade != null) {
            // The token pair holds the phone number first and the app server token second; the
            // password is kept beside them only as a local hash.
            Pair<String, String> account = currentFacade.handleToken();
            phoneNumber = account == null ? null : account.first;
            // getLocalPwd is read only when a token pair exists, so password is null whenever
            // phoneNumber is.
            password = account == null ? null : currentFacade.getLocalPwd();
        }
        // An empty phone number covers a missing facade, a missing token pair or an empty first
        // value; returning here also means currentFacade is non-null at the old-password check
        // below.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "获取当前用户信息异常,请稍后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed old password goes through formatCode and must equal the stored value exactly;
        // TextUtils.equals treats null and non-null as unequal, so a missing stored value gives
        // the wrong-password toast.
        if (!TextUtils.equals(password, currentFacade.formatCode(oldPwdStr))) {
            Toast.makeText(this, "原密码不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // The new password is sent as typed, not through formatCode, together with the phone
        // number from the token pair.
        HashMap<String, String> params = new HashMap<>();
        params.put("PHONENUMBER", phoneNumber);
        params.put("NEWPWD", newPwdStr);
        // Built from the current server URL plus the "handle" and "ChangePwd" strings, and carries
        // the app-wide token from AppFacadeToken.
        FacadeProtocol facadeProtocol = new FacadeProtocol(ServerUrl.getServerUrl(), "handle", "ChangePwd", params);
        facadeProtocol.withToken(AppFacadeToken.getInstance().getToken());
        // The reply is parsed as JSON into a LinkedTreeMap of strings, with StringMapTypeToken
        // passed to the parser as its type token.
        Message message = new Message.MessageBuilder()
                .withProtocol(facadeProtocol)
                .withParser(new JsonParser<com.google.gson.internal.LinkedTreeMap<String, String>>(new StringMapTypeToken(this)))
                .build();
        // Nothing is returned here; the outcome is delivered to ChangePasswordResultCallback.
        FacadeClient.request(this, message, new ChangePasswordResultCallback(this));
    }
}
