/*
 * Settings row for the server login account. An integer state picks the row's title, summary and
 * enabled flag. autoLogin tries the stored account and password. The login dialog's success,
 * updateLoginState and logout all go through applyState, and the last two also notify the
 * AccountStateListener. In showChangeAccountDialog the positive button opens a fresh login dialog.
 * When the row is not persistent, the state survives recreation through SavedState.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welritor.erp.library.auth.AccountUtils;
import com.welritor.erp.library.auth.AuthManager;

public class PreferenceForServerAccount extends Preference {

    public PreferenceForServerAccount(Context context) {
        this(context, null);
    }

    public PreferenceForServerAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new ServerAccountClickListener(this));
    }

    /**
     * Public, and also set by setListener. updateLoginState and logout notify it; the fallbacks in
     * autoLogin do not.
     */
    public AccountStateListener listener;
    public interface AccountStateListener {
        void onLoginStateChanged(boolean isLogined);
    }

    // -1: offline, 0: no account configured, 1: online, 2: logging in
    int accountState = 0;

    /**
     * The account name is looked up each time, so a missing account gives an empty title in states
     * -1, 1 and 2. State 0 and any unknown value use the default branch, and only state 2 disables
     * the row.
     */
    private void applyState(int state) {
        this.accountState = state;
        String title = "";
        String summary = "";
        boolean enabled = true;
        Account account = AccountUtils.findAuthAccount(getContext());
        switch (this.accountState) {
            case -1: {
                title = (account != null) ? account.name : "";
                summary = "（离线）" + "\t" + "点击重新登录服务器";
                break;
            }
            case 1: {
                title = (account != null) ? account.name : "";
                summary = "（在线）";
                break;
            }
            case 2: {
                title = (account != null) ? account.name : "";
                summary = "正在登录中...";
                enabled = false;
                break;
            }
            default: {
                title = "未配置账户信息";
                summary = "";
                break;
            }
        }
        setEnabled(enabled);
        setTitle(title);
        setSummary(summary);
    }

    final void showLoginDialog(String username, String password) {
        LoginDialog dialog = new LoginDialog(getContext());
        dialog.setCallback(new AccountLoginResultListener(this));
        dialog.fillCredentials(username, password);
        dialog.show();
    }

    void updateLoginState(boolean isLogined) {
        // Success gives state 1. Otherwise the state is 0 if no account is stored and -1 (offline)
        // if one is; for example, a failed login with a saved account shows as offline.
        applyState(isLogined ? 1 : AccountUtils.findAuthAccount(getContext()) == null ? 0 : -1);
        if (listener != null) {
            listener.onLoginStateChanged(isLogined);
        }
    }

    final void showChangeAccountDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("账户信息")
                .setMessage("已配置账户信息，是否更换另一个账户？")
                .setPositiveButton("更换", new ChangeAccountClickListener(this))
                .setNeutralButton("注销当前账户", new ServerAccountCancelListener(this))
                .setNegativeButton("取消", new ServerAccountDismissListener(this))
                .setCancelable(true)
                .create().show();
    }

    final void logout() {
        AuthManager.logout();
        // State 0 shows the unconfigured title, and the listener hears false.
        applyState(0);
        if (listener != null) {
            listener.onLoginStateChanged(false);
        }
    }

    public void autoLogin() {
        Account account = AccountUtils.findAuthAccount(getContext());
        // A missing account or an empty stored password falls back to state 0 without notifying
        // the listener.
        if (account == null) {
            applyState(0);
        } else {
            String pwd = AccountUtils.getStoredPassword(getContext(), account);
            if (TextUtils.isEmpty(pwd)) {
                applyState(0);
            } else {
                // The result goes to ServerAccountListener; the state is not changed before the
                // call.
                AuthManager.login(account.name, pwd, new ServerAccountListener(this), false);
            }
        }
    }

    public void setListener(AccountStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires an exact class match; other states go to the superclass. Only the field is
        // restored, and the title and summary are not rebuilt.
        if ((state == null) || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        accountState = myState.accountState;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.accountState = this.accountState;
        return myState;
    }

    /**
     * accountState is written after the superclass data and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int accountState;

        public SavedState(Parcel source) {
            super(source);
            accountState = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(accountState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new ServerAccountSavedStateCreator();

    }

}
