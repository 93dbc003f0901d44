/*
 * Pairs an identifier hash with any error met while producing it. UniqueIDBuilder gets the IMEI in
 * its constructor and the Wi-Fi MAC in withWifiMac, and it appends a message for each missing
 * permission. build then either returns a random permission-error value, or MD5-hashes "IMEI#MAC"
 * in upper case and checks it against the stored value through UniqueCodeHelper_v2. withWifiMac
 * must be called before build, because otherwise wifiMac is null and the text "null" becomes part
 * of the hashed input.
 */
package com.welritor.android.common;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.log.FileLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UniqueID {

    public final String value;
    private final String rawInput;
    /**
     * Null when build met no problem; hasError reports whether it is set.
     */
    private final UniqueIDException error;

    public static final String PERMISSION_ERROR = "PERMISSION_ERROR";
    public static final String UNIQUE_DIFF = "UNIQUE_DIFF";

    protected UniqueID(String rawInput, String value, UniqueIDException error) {
        this.value = value;
        this.rawInput = rawInput;
        this.error = error;
    }

    public UniqueIDException getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    public static class UniqueIDBuilder {
        private String imei;
        private String wifiMac;
        private Context context;
        private StringBuilder errors;

        /**
         * A missing READ_PHONE_STATE leaves imei empty and records an error, so build later
         * returns an error value without hashing.
         */
        public UniqueIDBuilder(Context context) {
            this.context = context;
            String result = "";
            errors = new StringBuilder();
            if (!AppUtils.checkPermission(this.context, Manifest.permission.READ_PHONE_STATE)) {
                errors.append(PERMISSION_ERROR + "#" + Manifest.permission.READ_PHONE_STATE);
            } else {
                result = AppUtils.getImei(this.context);
            }
            imei = result;
        }

        public UniqueID build() {
            // Permission messages are appended without separators, so with both missing the text
            // is
            // "PERMISSION_ERROR#android.permission.READ_PHONE_STATEPERMISSION_ERROR#android.permission.ACCESS_WIFI_STATE".
            // In that case both value and raw input become "PERMISSION_ERROR#" plus a random UUID.
            if (!TextUtils.isEmpty(errors)) {
                UniqueIDException exception = new UniqueIDException(errors.toString());
                String rawValue = PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
                return new UniqueID(rawValue, rawValue, exception);
            }
            String m_szLongID = imei + "#" + wifiMac;
            m_szLongID = m_szLongID.toUpperCase();
            MessageDigest m = null;
            UniqueIDException exception = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                FileLog.e("UniqueID", e);
                exception = new UniqueIDException(e);
            }
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();
            String m_szUniqueID = new String();
            for (int i = 0; i < p_md5Data.length; i++) {
                int b = (0xFF & p_md5Data[i]);
                if (b <= 0xF) m_szUniqueID += "0";
                m_szUniqueID += Integer.toHexString(b);
            }
            m_szUniqueID = m_szUniqueID.toUpperCase();
            // On a mismatch the computed hash is still returned as value, with only an UNIQUE_DIFF
            // error attached. hasError alone does not tell this from a permission failure; the
            // error message does.
            if (!UniqueCodeHelper_v2.checkUniqueCode(context, m_szUniqueID, m_szLongID)) {
                exception = new UniqueIDException(UniqueID.UNIQUE_DIFF);
                return new UniqueID(m_szLongID, m_szUniqueID, exception);
            }
            return new UniqueID(m_szLongID, m_szUniqueID, exception);
        }

        public UniqueIDBuilder withWifiMac() {
            String result = "";
            if (!AppUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                errors.append(PERMISSION_ERROR + "#" + Manifest.permission.ACCESS_WIFI_STATE);
            } else {
                result = AppUtils.getWifiMacAddress(context);
            }
            wifiMac = result;
            return this;
        }
    }

    /**
     * A checked exception holding either a message, such as UNIQUE_DIFF or the list of missing
     * permissions, or a wrapped cause.
     */
    public static class UniqueIDException extends Exception {
        public UniqueIDException() {
        }

        public UniqueIDException(String detailMessage) {
            super(detailMessage);
        }

        public UniqueIDException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public UniqueIDException(Throwable throwable) {
            super(throwable);
        }
    }
}
