/*
 * Stores and reads the app's Android accounts. AccountBuilder encrypts a password with a key built
 * from the device id and registers the account together with its user data. The static helpers
 * find accounts by their "tag" user-data entry, decrypt stored passwords and read the guest flag.
 * Every account uses the app package name as its type, so getAccounts returns only this app's
 * accounts. getAccounts and getAccountManager always use RootApplication.loader's application
 * context, not a passed-in one.
 */
package com.welritor.erp.library.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.utils.AESUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AccountUtils {

    /**
     * Collects an account's name, its encrypted password and a user-data Bundle, then registers
     * them in one addAccountExplicitly call.
     */
    public static class AccountBuilder {
        private final Bundle userData = new Bundle();
        private final String encryptedPassword;
        private final Context context;
        private final String accountName;

        public AccountBuilder(Context context, String accountName, String password, String tag) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            this.context = context;
            this.accountName = accountName;
            // Encryption happens at construction, so a failure throws here and no builder exists
            // to create an account.
            this.encryptedPassword = AccountUtils.encryptPassword(context, password);
            this.putUserData("tag", tag);
        }

        /**
         * Returns null when AccountManager refuses the add, for example when an account with this
         * name and type already exists.
         */
        public Account createAccount(String accountType) {
            Account account = new Account(accountName, accountType);
            AccountManager accountManager = AccountUtils.getAccountManager();
            boolean success = accountManager.addAccountExplicitly(account, encryptedPassword, userData);
            if (success) {
                return account;
            } else {
                return null;
            }
        }

        public AccountBuilder putUserData(String key, String value) {
            // Null or empty keys are dropped silently, so the Bundle never holds a blank key.
            if (!TextUtils.isEmpty(key)) {
                userData.putString(key, value);
            }
            return this;
        }

        public AccountBuilder setGuest(boolean isGuest) {
            // Stored as the string "1" or "0"; isGuest compares against "1".
            this.userData.putString("user_is_guest", isGuest ? "1" : "0");
            return this;
        }
    }

    /**
     * Scans this app's accounts in order and returns the first whose "tag" user data equals the
     * given tag, so when tags are duplicated only the first match is found. Because
     * TextUtils.equals is used, a null tag matches an account that has no tag.
     */
    public static Account findAccountByTag(String tag) {
        Account[] accounts = getAccounts();
        if (accounts != null) {
            AccountManager am = AccountUtils.getAccountManager();
            for (Account account : accounts) {
                String entry = am.getUserData(account, "tag");
                if (TextUtils.equals(tag, entry)) {
                    return account;
                }
            }
        }
        return null;
    }

    public static Account findAuthAccount(Context context) {
        return findAccountByTag("com.yiyao365.AUTH");
    }

    static String getSecretKey(Context context) {
        return DeviceIdHelper.createDeviceId(context);
    }

    /**
     * Wraps the single tagged auth account in an array, giving an empty array (never null) when
     * none exists.
     */
    public static Account[] getAuthAccounts(Context context) {
        Account account = findAccountByTag("com.yiyao365.AUTH");
        List<Account> accounts = new ArrayList<>();
        if (account != null) {
            accounts.add(account);
        }
        return accounts.toArray(new Account[0]);
    }

    public static Account[] getAccounts() {
        return getAccountManager().getAccountsByType(getPackageName(RootApplication.loader.applicationContext));
    }

    public static AccountManager getAccountManager() {
        return AccountManager.get(RootApplication.loader.applicationContext);
    }

    public static String getAccountName(Context context, Account account) {
        return account.name;
    }

    public static String getStoredPassword(Context context, Account account) {
        AccountManager accountManager = getAccountManager();
        String enPass = accountManager.getPassword(account);
        // A missing or empty stored password returns null without trying to decrypt.
        if (!TextUtils.isEmpty(enPass)) {
            String key = getSecretKey(context);
            String val = null;
            try {
                val = AESUtils.decrypt(key, enPass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }
        return null;
    }

    public static String encryptPassword(Context context, String pass) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = getSecretKey(context);
        return AESUtils.encrypt(key, pass);
    }

    /**
     * Defaults to guest when account is null. Otherwise it is true only if the stored flag is
     * exactly "1", so a missing flag counts as not guest.
     */
    public static boolean isGuest(Context context, Account account) {
        boolean isGuest = true;
        if (account != null) {
            AccountManager accountManager = getAccountManager();
            isGuest = TextUtils.equals("1", accountManager.getUserData(account, "user_is_guest"));
        }
        return isGuest;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
