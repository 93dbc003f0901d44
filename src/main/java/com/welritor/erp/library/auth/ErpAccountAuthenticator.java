/*
 * Account authenticator for the app's account type that only serves tokens already cached in
 * AccountManager. getAuthToken returns a cached token or null, hasFeatures answers false,
 * addAccount and confirmCredentials return null, and the other operations throw
 * UnsupportedOperationException. Accounts are created through AccountUtils.AccountBuilder instead.
 */
package com.welritor.erp.library.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class ErpAccountAuthenticator extends AbstractAccountAuthenticator {
    private Context context;

    public ErpAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null Bundle means no account is added and no login screen is offered through this path.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    /**
     * Never contacts a server: peekAuthToken reads only a token already stored for this account
     * and token type, and the Bundle carries the name, type and token. When none is stored the
     * method returns null, so the caller gets no token rather than a prompt.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) {
        Bundle result = null;
        AccountManager am = AccountUtils.getAccountManager();
        // 看是否存在AuthToken
        String authToken = am.peekAuthToken(account, authTokenType);
        if (!TextUtils.isEmpty(authToken)) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        }
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) {
        // Reports every requested feature as absent, whatever the features array holds.
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }
}
