/*
 * Runs the authorization step of the login guide: it finds or creates an auth account, offers a
 * guest and test path, and fills in or submits stored credentials. onActivityCreated calls init,
 * which calls checkGuestAccount. checkGuestAccount may build an account from the stored terminal
 * config, records whether it is a guest, and then either shows a dialog or calls autoLogin.
 * autoLogin submits stored credentials for a normal account, blanks the form for a guest, or only
 * hides the guide's progress when no account exists. Only one login request is kept at a time, and
 * onDestroy cancels it.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AccountPickerDialog;
import com.welritor.erp.library.auth.AccountUtils;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.auth.TerminalConfig;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.Terminal;

public class LoginAuthFragment extends GuideFragment {

    private View container;
    EditText usernameField;
    EditText passwordField;
    private Button okButton;

    private AuthLoginResultListener loginRequest;

    /**
     * Returns the existing auth account if there is one. Otherwise it builds one from the terminal
     * code and password, marked as a guest when the terminal is a test terminal. Any exception
     * during creation yields null.
     */
    private Account getTerminalAccount(Terminal terminal) {
        FragmentActivity activity = getActivity();
        Account account = AccountUtils.findAuthAccount(activity);
        try {
            if (account == null) {
                AccountUtils.AccountBuilder builder = new AccountUtils.AccountBuilder(activity, terminal.code, terminal.password, "com.yiyao365.AUTH");
                builder.setGuest(terminal.isTest);
                account = builder.createAccount(AccountUtils.getPackageName(activity));
            }
        } catch (Exception e) {
            account = null;
        }
        return account;
    }

    /**
     * A guest account gets empty fields and no login attempt. A normal account's stored name and
     * password are filled in and submitted with test mode cleared, so login does not send it as a
     * test login.
     */
    final void autoLogin() {
        FragmentActivity activity = getActivity();
        Account targetAccount = AccountUtils.findAuthAccount(activity);
        if (targetAccount != null) {
            boolean isGuest = AccountUtils.isGuest(activity, targetAccount);
            if (isGuest) {
                fillCredentials("", "");
                return;
            } else {
                setTestAuth(false);
                String username = AccountUtils.getAccountName(activity, targetAccount);
                String password = AccountUtils.getStoredPassword(activity, targetAccount);
                fillCredentials(username, password);
                login(username, password, true);
            }

        } else {
            notifyProgressVisible(false);
        }
    }

    /**
     * The picker preselects the first account (index 0). With no accounts it falls through to
     * autoLogin.
     */
    final void chooseAccount() {
        Account[] accounts = AccountUtils.getAuthAccounts(getActivity());
        boolean hasAccounts = (accounts != null && accounts.length > 0);
        if (hasAccounts) {
            AccountPickerDialog dialog = new AccountPickerDialog(getActivity());
            dialog.setAccountChoices(accounts, 0, new AccountSelectListener(this));
            dialog.setTitle("是否使用已授权的应用账户").setPositiveButton("新的账户", new AuthCancelListener(this))
                    .create().show();
        } else {
            autoLogin();
        }
    }

    /**
     * The previous request is cancelled before a new one replaces it, so a late result from an
     * earlier attempt is not acted on here. The form stays disabled until setLoading is called
     * again.
     */
    final void login(String username, String password, boolean savePassword) {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        setLoading(true);
        // A test login makes a guest account, which autoLogin later leaves for the user to replace.
        loginRequest = new AuthLoginResultListener(this);
        AuthManager.login(username, password, loginRequest, isTestAuth());
    }

    /**
     * account can still be null here when there is no terminal config or it is incomplete, and it
     * is passed to isGuest as is. The guest flag is stored and then read back to choose the path.
     * The dialog cannot be cancelled, so the user must pick one of its three buttons, and the
     * positive label depends on whether a terminal is already configured.
     */
    private void checkGuestAccount() {
        FragmentActivity activity = getActivity();
        Account account = AccountUtils.findAuthAccount(activity);
        if (account == null) {
            Terminal terminal = TerminalConfig.loadTerminal(getActivity());
            // Both the terminal code and the password must be non-empty before an account is built
            // from them.
            boolean isValid = (terminal != null && (!TextUtils.isEmpty(terminal.code)) && (!TextUtils.isEmpty(terminal.password)));
            if (isValid) {
                account = getTerminalAccount(terminal);
            }
        }
        boolean isGuest = AccountUtils.isGuest(activity, account);
        GuestLoginPrefs.setGuestLoginEnabled(getActivity(), isGuest);
        if (GuestLoginPrefs.isGuestLoginEnabled(getActivity())) {
            boolean isTerminalActivation = TerminalConfig.isTerminalConfigured(getActivity());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Contoso移动ERP")
                    .setMessage(StringResources.server_account_guest_login_alert_msg).setCancelable(false)
                    .setNeutralButton(StringResources.server_account_guest_login_alert_btn_test,
                            new AuthBindListener(this))
                    .setPositiveButton(isTerminalActivation ? StringResources.server_account_guest_login_alert_btn_setup_exist
                            : StringResources.server_account_guest_login_alert_btn_setup, new AuthRetryListener(this))
                    .setNegativeButton(StringResources.server_account_guest_login_alert_btn_cancel,
                            new AuthExitListener(this));
            builder.create().show();
        } else {
            autoLogin();
        }
    }

    /**
     * The test flag is set before login because login reads isTestAuth when it sends the request.
     * savePassword is false for this fixed test account.
     */
    final void loginAsTest() {
        setTestAuth(true);
        login("test", "0000", false);
    }

    /**
     * The username is checked first, so when both fields are empty only the username message is
     * shown.
     */
    final boolean validateCredentials(String username, String password) {
        String alertMessage = "";
        boolean result = true;
        if (TextUtils.isEmpty(username)) {
            alertMessage = "授权账户不能为空";
            result = false;
        } else if (TextUtils.isEmpty(password)) {
            alertMessage = "授权账户密码不能为空";
            result = false;
        }
        if (!result) {
            MessageUtils.showToast(getActivity(), alertMessage);
            return false;
        }
        return true;
    }

    final void fillCredentials(String username, String password) {
        usernameField.setText(username);
        passwordField.setText(password);
    }

    void setLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the container's space in the layout while loading.
        container.setVisibility(!loading ? View.VISIBLE : View.INVISIBLE);
        usernameField.setEnabled(!loading);
        passwordField.setEnabled(!loading);
        okButton.setEnabled(!loading);
    }

    public void init() {
        checkGuestAccount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLoading(false);
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_login_auth, container, false);
        this.container = contentView.findViewById(ViewIds.login_auth_container);
        usernameField = (EditText) contentView.findViewById(ViewIds.server_account_username);
        passwordField = (EditText) contentView.findViewById(ViewIds.server_account_password);
        okButton = (Button) contentView.findViewById(ViewIds.btn_login_auth_ok);
        okButton.setOnClickListener(new AuthLoginClickListener(this));
        TextView helpDoc = (TextView) contentView.findViewById(ViewIds.server_account_login_help);
        helpDoc.setText(Html.fromHtml(getString(StringResources.server_accoubt_login_help)));
        return contentView;
    }

    @Override
    public void onDestroy() {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        super.onDestroy();
    }
}
