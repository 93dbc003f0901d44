/*
 * Drives login against the terminal server that is registered as the "facade_terminal" facade.
 * init and updateFacadeUrl keep that facade's stored URL equal to TerminalConfig.getServerUrl.
 * login reloads the facade, builds an AuthHandler.aspx "login" message with device and package
 * parameters, and hands the reply to LoginResultCallback, which calls back into ensureAccount to
 * create or update the matching Android account. logout and the clear methods undo this by
 * removing accounts, the facade and the terminal data.
 */
package com.welritor.erp.library.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade.FacadeAuthHandler;
import com.welritor.erp.library.facade.FacadeProtocol2;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;

import java.util.HashMap;

public class AuthManager {

    public static AuthTokenHandler createAuthTokenHandler(Context context) {
        return new FacadeAuthHandler(context, "facade_terminal");
    }

    public static Message buildAuthMessage(String action, Object body, IParser parser) {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("facade_terminal");
        String address = facadesEntity == null ? null : facadesEntity.getUrl();

        // Returns null when the terminal facade is missing or has no URL, so callers must check
        // before sending.
        if (TextUtils.isEmpty(address)) {
            return null;
        }

        String url = "AuthHandler.aspx";
        FacadeProtocol2 requestprotocol = new FacadeProtocol2(address, url, action, body);
        // Each request gets its token from TerminalTokenProvider rather than having one fixed
        // here.
        requestprotocol.setTokenProvider(new TerminalTokenProvider());
        Message.MessageBuilder build = new Message.MessageBuilder<>();
        build.withProtocol(requestprotocol);
        if (parser != null) {
            build.withParser(parser);
        }
        return build.build();
    }

    /**
     * DeviceId and Package come from the context, so only UserCode and PassWord vary between
     * calls; the password is put into the map as given.
     */
    public static HashMap<String, String> buildLoginParams(Context context, String username, String password) {
        HashMap<String, String> params = new HashMap<>();

        params.put("UserCode", username);
        params.put("PassWord", password);
        params.put("ClientType", "Android");

        params.put("DeviceId", DeviceIdHelper.createDeviceId(context));
        params.put("Package", AppInfo.getPackageName(context));
        return params;
    }

    public static HashMap<String, String> buildCachedLoginParams(Context context) {
        FacadesEntity entity = FacadeSessionManager.getInstance().getFacade("facade_terminal");
        // A missing facade or token leaves both credentials null, and they are still passed on as
        // null map values.
        Pair<String, String> token = entity == null ? null : entity.handleToken();
        String username = null, password = null;
        if (token != null) {
            username = token.first;
            password = token.second;
        }
        return buildLoginParams(context, username, password);
    }

    /**
     * The terminal facade is removed, then released, and then CloudConfigCache loads facades
     * again, so the stored terminal login is dropped before facades are rebuilt.
     */
    public static void clearCachedLogin(Context context) {
        FacadeSessionManager.getInstance().removeFacades(new String[]{"facade_terminal"});
        FacadeSessionManager.getInstance().releaseFacade("facade_terminal");
        CloudConfigCache.getInstance().loadFacades();
    }

    public static void clearLoginCache() {
        clearCachedLogin(ApplicationLoader.applicationContext);
    }

    public static void resetCachedLogin(Context context) {
        clearCachedLogin(context);
    }

    public static final void clearRememberedPassword() {
        RememberedPassword.clearStore();
    }

    /**
     * Keeps one tagged auth account matching the logged-in user. An account with a different
     * username is removed first. Then either a new account is created with the encrypted password
     * and guest flag, or the existing account has its password re-encrypted and replaced while
     * keeping its old guest flag. Example: a stored "user1" account and a login as "user2" removes
     * user1 and creates user2. Returns false when creation or encryption fails.
     */
    static boolean ensureAccount(String username, String password, boolean isGuest) {
        Account authAccount = AccountUtils.findAuthAccount(ApplicationLoader.applicationContext);
        if (authAccount != null && !TextUtils.equals(username, authAccount.name)) {
            // removeAccount runs asynchronously with no callback; the branch below relies on
            // authAccount being set to null, not on the removal having finished.
            AccountUtils.getAccountManager().removeAccount(authAccount, null, null);
            authAccount = null;
        }
        // ok starts true only for a reused account and is reassigned in the update branch.
        boolean ok = authAccount != null;
        if (authAccount == null) {
            String accountType = AccountUtils.getPackageName(ApplicationLoader.applicationContext);
            try {
                AccountUtils.AccountBuilder accountBuilder = new AccountUtils.AccountBuilder(ApplicationLoader.applicationContext, username, password, "com.yiyao365.AUTH");
                accountBuilder.setGuest(isGuest);
                authAccount = accountBuilder.createAccount(accountType);
                if (authAccount != null) {
                    ok = true;
                }
            } catch (Exception e) {
            }
        } else {
            AccountManager accountManager = AccountUtils.getAccountManager();
            //update pass
            try {
                String enPass = AccountUtils.encryptPassword(ApplicationLoader.applicationContext, password);
                accountManager.setPassword(authAccount, enPass);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
        }
        return ok;
    }

    public static void login(String account, final String password, LoginListener listener, boolean isGuest) {
        // Releasing and reloading before the lookup makes login read fresh facade data.
        FacadeSessionManager.getInstance().releaseFacade("facade_terminal");
        CloudConfigCache.getInstance().loadFacades();

        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("facade_terminal");
        String address = facadesEntity == null ? null : facadesEntity.getUrl();
        // When no server address is available, an error is reported through the listener and
        // nothing is sent.
        if (TextUtils.isEmpty(address)) {
            if (listener != null) {
                listener.onError("facade_terminal", "授权服务器地址获取异常");
            }
            return;
        }

        HashMap<String, String> params = buildLoginParams(ApplicationLoader.applicationContext, account, password);
        Message loginMessage = buildAuthMessage("login", params, null);

        // The credentials and guest flag travel into LoginResultCallback so that an accepted reply
        // can create the account and cache the token.
        FacadeClient.requestFacade(ApplicationLoader.applicationContext, loginMessage, new LoginResultCallback(listener, account, password, isGuest), null);
    }

    /**
     * Registers the terminal server as the "facade_terminal" facade; a stored one keeps its login.
     */
    public static void init() {
        if (FacadeSessionManager.getInstance().getFacade("facade_terminal") == null) {
            FacadeSessionManager.getInstance().saveFacade("facade_terminal", TerminalConfig.getServerUrl());
        } else {
            updateFacadeUrl();
        }
    }

    /**
     * Writes only when the stored URL differs. A clone carrying the new URL replaces the database
     * row, and reload then makes the session manager pick it up.
     */
    public static void updateFacadeUrl() {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade("facade_terminal");
        if (facadesEntity != null) {
            String facadeUrl = facadesEntity.getUrl();
            String terminalServerUrl = TerminalConfig.getServerUrl();
            if (!TextUtils.equals(terminalServerUrl, facadeUrl)) {
                facadesEntity = facadesEntity.clone();
                facadesEntity.setUrl(terminalServerUrl);
                DBInterface.instance().openWritableDb().getFacadesDao().insertOrReplace(facadesEntity);
                FacadeSessionManager.getInstance().reload();
            }

        }
    }

    /**
     * Removes every account of this app's type, not only the tagged auth one, then clears the
     * terminal facade and the stored terminal data.
     */
    public static void logout() {
        // delete account
        Account[] accounts = AccountUtils.getAccounts();
        if (accounts != null) {
            AccountManager accountManager = AccountUtils.getAccountManager();
            for (Account account : accounts) {
                accountManager.removeAccount(account, null, null);
            }
        }

        clearLoginCache();
        TerminalConfig.clearTerminalData();
    }

}
