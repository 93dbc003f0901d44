/*
 * Keeps the signed-in user in memory, restored from the private "user_cache" preferences. loadUser
 * reads the stored update time, signature and encrypted user string, and decrypts the string with
 * a key taken from the device fingerprint. It then recomputes the signature and installs the user
 * only on a match. A mismatch wipes the cache and installs an empty user. getUser and loadUser
 * share one lock. getAuthToken reads the first part of the "app_server" facade's token pair.
 */
package com.welritor.erp.library.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.helper.AESHelper;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.model.UserEntity;

import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UserSessionCache {
    private static final Object lock = new Object();
    private static long updateTime;
    private static UserEntity user;

    public static String getAuthToken() {
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("app_server");

        Pair<String, String> facadeToken = null;
        if (facade != null) {
            facadeToken = facade.handleToken();
        }

        // Null when there is no "app_server" facade or it yields no token pair.
        return facadeToken != null ? facadeToken.first : null;
    }

    /**
     * Keys are sorted in descending order and joined as key=value with "&". With user keys "Name"
     * and "Id" and update 5, the string is "UpdateTime=5&Name=a&Id=1", which is then hashed to a
     * Base64 MD5. A user key named "UpdateTime" is overwritten by the system value.
     */
    private static String computeSignature(long update, Map<String, String> userInfo) {
        Map<String, String> params = new TreeMap<>(new ReverseStringComparator());
        // user params
        if (userInfo != null) {
            for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // system params
        params.put("UpdateTime", String.valueOf(update));
        // create string
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(String.format("%s=%s&", entry.getKey(), entry.getValue()));
        }
        String content = builder.toString();
        String str = content;
        // UpdateTime is always added, so the string is never empty and always ends with exactly
        // one trailing "&" to remove.
        if (content.endsWith("&")) {
            str = str.substring(0, str.length() - 1);
        }
        return MD5Helper.createMD5Base64Str(str);
    }

    private static Map<String, String> parseUserMap(String text) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // An empty stored string yields null, so the signature then covers UpdateTime alone.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        byte[] base64 = Base64Helper.decrypt(text);
        // The AES key is the second part of the device fingerprint pair, so data stored on one
        // device decrypts only where that same fingerprint is produced.
        String decodeStr = AESHelper.decrypt(getFingerId(), base64);
        Gson gson = new Gson();
        Type type = new StringMapTypeToken().getType();
        Map<String, String> map = gson.fromJson(decodeStr, type);
        return map;
    }

    public static UserEntity getUser() {
        synchronized (lock) {
            return user;
        }
    }

    public static void loadUser() {
        synchronized (lock) {
            SharedPreferences preferences = RootApplication.loader.applicationContext
                    .getSharedPreferences("user_cache", Context.MODE_PRIVATE);
            updateTime = preferences.getLong("update", 0L);
            String token = preferences.getString("token", "");
            String userStr = preferences.getString("user", "");

            Map<String, String> userMap = null;
            try {
                // A decoding, decryption or JSON failure is only printed and leaves userMap null,
                // which normally makes the signature check below fail.
                userMap = parseUserMap(userStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String currentToken = computeSignature(updateTime, userMap);
            // On a fresh install, update 0 and the empty token do not match the signature of
            // "UpdateTime=0", so the else branch runs.
            if (TextUtils.equals(token, currentToken)) {

                user = new UserEntity(userMap);
                NotificationCenter.getInstance().postNotificationName(NotificationIds.userInfoLoaded);
            } else {
                updateTime = 0;
                user = new UserEntity(null);
                // clear() removes every key in "user_cache", not only the three read above.
                preferences.edit().clear().commit();
            }
        }
    }

    /**
     * Returns the second part of the pair from UniqueCode.createNewFingerID.
     */
    private static String getFingerId() {
        Pair<String, String> pair = UniqueCode.createNewFingerID(RootApplication.loader.applicationContext);
        return pair.second;
    }
}
