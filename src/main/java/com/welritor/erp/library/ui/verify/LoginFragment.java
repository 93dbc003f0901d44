/*
 * Guide step for username and password login against the "facade_app" facade. Once the activity
 * exists it calls LoginHelper.clearCaches, enables the inputs and blanks the database label; each
 * resume refreshes the label from the current facade. attemptLogin checks the fields and the
 * chosen account set, then startLogin hands the credentials to LoginHelper, with
 * ErpLoginResultListener taking the result. The helper listeners built here call back into the
 * package-private methods to pick a database or switch the busy state.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.rcp.http.request.FacadeRequest;
import com.welritor.erp.library.ui.preference.AppDataBaseListFragment;
import com.welritor.erp.library.ui.preference.PreferenceMarker;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ShakeAnimations;

public class LoginFragment extends GuideFragment {
    private EditText usernameEdit;
    private EditText passwordEdit;
    private CheckBox rememberCheckBox;

    private Button loginButton;

    private TextView databaseInfoView;

    private View serverSettingView;

    private FacadeRequest loginRequest;
    /**
     * Holds the listener typed as LoginCallback, so onLoginSuccess can be called; setCallback
     * fills it together with the base class.
     */
    LoginCallback callback2;

    private PreferenceMarker databaseListener = new LoginPreferenceListener(this);
    private PreferenceMarker accountListener = new LoginPreferenceWatcher(this);

    private View.OnClickListener createDatabaseClickListener() {
        return new LoginRetryClickListener(this);
    }

    /**
     * A null or empty name shows the empty-database string; otherwise the name fills the label
     * format, so "A01" becomes "ERP帐套(A01)".
     */
    private void showDatabaseName(String facadeName) {
        if (TextUtils.isEmpty(facadeName)) {
            databaseInfoView.setText(getString(StringResources.login_erp_database_empty));
        } else {
            String facadeInfo = String.format("ERP帐套(%s)", facadeName);
            databaseInfoView.setText(facadeInfo);
        }
    }

    /**
     * Cancels any held login request and puts the button in its busy state before logging in to
     * "facade_app".
     */
    private void startLogin(String username, String password) {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        setLoginLoading(true);
        LoginHelper.loginWithCredentials(getActivity(), "facade_app", username, password, new ErpLoginResultListener(this));
    }

    final void showDatabaseList() {
        AppDataBaseListFragment databaseListFragment = new AppDataBaseListFragment();
        databaseListFragment.setSelectListener(new LoginFacadeSelectCallback(this));
        databaseListFragment.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * true shows the in-progress text and disables the button; false restores the normal text and
     * enables it.
     */
    void setLoginLoading(boolean isLoading) {
        this.loginButton.setText(getString(isLoading ? StringResources.login_in_ing : StringResources.login_in));
        this.loginButton.setEnabled(!isLoading);
    }

    private boolean isAccountSelected() {
        return hasAccount();
    }

    /**
     * Inverted flag: false enables all four views and true disables them, so onActivityCreated
     * passes false to make the form usable.
     */
    private void setInputEnabled(boolean isEnable) {
        usernameEdit.setEnabled(!isEnable);
        passwordEdit.setEnabled(!isEnable);
        loginButton.setEnabled(!isEnable);
        serverSettingView.setEnabled(!isEnable);
    }

    final void checkAccount() {
        if (!this.hasAccount()) {
            this.showDatabaseName(null);
        } else {
            // hasAccount has already checked that the facade exists, so it is fetched again here
            // only for its database name.
            this.showDatabaseName(FacadeSessionManager.getInstance().getFacade("facade_app").getDbName());
        }
    }

    /**
     * An account counts as chosen only when the "facade_app" facade exists and has a non-empty
     * database number.
     */
    private boolean hasAccount() {
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("facade_app");
        return facade != null && !TextUtils.isEmpty(facade.getDbNumber());
    }

    public void setCallback(LoginCallback listener) {
        super.setCallback(listener);
        this.callback2 = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginHelper.clearCaches(getActivity());
        setInputEnabled(false);
        showDatabaseName(null);
        // onLoggedIn does nothing here; it is a hook that runs last in onActivityCreated.
        onLoggedIn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_login, container, false);
        usernameEdit = (EditText) v.findViewById(ViewIds.lib_login_panle_username);

        passwordEdit = (EditText) v.findViewById(ViewIds.lib_login_panle_password);

        rememberCheckBox = (CheckBox) v.findViewById(ViewIds.login_rememberme);

        loginButton = (Button) v.findViewById(ViewIds.lib_login_panle_login);
        loginButton.setOnClickListener(new LoginClickListener(this));

        databaseInfoView = (TextView) v.findViewById(ViewIds.app_database_info);
        // The database label and the setup view share one LoginRetryClickListener, so tapping
        // either has the same effect.
        View.OnClickListener databaseListener = createDatabaseClickListener();
        databaseInfoView.setOnClickListener(databaseListener);

        View databaseChangeView = v.findViewById(ViewIds.app_database_setup);
        databaseChangeView.setOnClickListener(databaseListener);

        serverSettingView = v.findViewById(ViewIds.server_setting);
        serverSettingView.setOnClickListener(new LoginCancelClickListener(this));
        return v;
    }

    @Override
    public void onDestroy() {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        super.onDestroy();
    }

    public void onLoggedIn() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label on each resume, so a facade chosen while the fragment was away shows
        // up when it returns.
        checkAccount();
    }

    /**
     * Checks the empty username, then the empty password, then the chosen account; the first
     * failure shows a toast, and a failed field also shakes. A filled username with an empty
     * password shakes only the password field.
     */
    public void attemptLogin() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            usernameEdit.startAnimation(ShakeAnimations.createShakeAnimation());
            MessageUtils.showToast(getActivity(), "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.startAnimation(ShakeAnimations.createShakeAnimation());
            MessageUtils.showToast(getActivity(), "请输入密码");
        } else if (this.isAccountSelected()) {
            startLogin(username, password);
        } else {
            MessageUtils.showToast(getActivity(), "请选择帐套");
        }
    }

    /**
     * Listener a host implements to hear of a successful login, on top of the
     * GuideFragmentListener calls.
     */
    public interface LoginCallback extends GuideFragmentListener {
        void onLoginSuccess();
    }
}
