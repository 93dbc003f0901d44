/*
 * Builds device identifiers from the IMEI, the Wi-Fi MAC, build properties and display metrics,
 * each time by MD5-hashing a concatenated input into 32 uppercase hex characters. Every public
 * builder first requires READ_PHONE_STATE and ACCESS_WIFI_STATE; without either it returns
 * "PERMISSION_ERROR#" plus a random UUID, so such results change on every call. create and
 * createOld return only the hash, while the two fingerprint methods return a Pair of raw input and
 * hash. All four record their result through UniqueCodeHelper_v2.checkUniqueCode, which keeps one
 * stored value, so mixing methods with different inputs makes the next check see a different hash.
 */
package com.welritor.android.common;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.log.FileLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UniqueCode {

    public static final String PERMISSION_ERROR = "PERMISSION_ERROR";

    /**
     * Returns "density:width:height", such as "3.0:1080:2340", or "NULL" when no window manager or
     * default display is available. It reads the static ApplicationLoader.applicationContext
     * instead of a passed context, so that context must be set before this runs.
     */
    private static String getDisplayInfo() {
        final WindowManager wm = (WindowManager) ApplicationLoader.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display defaultDisplay = wm.getDefaultDisplay();
            if (defaultDisplay != null) {
                Point point = new Point();
                defaultDisplay.getMetrics(displayMetrics);
                // Below API level 13 the size comes from getWidth and getHeight; from 13 on,
                // getSize fills the point.
                if (Build.VERSION.SDK_INT < 13) {
                    point.set(defaultDisplay.getWidth(), defaultDisplay.getHeight());
                } else {
                    defaultDisplay.getSize(point);
                }
                return displayMetrics.density + ":" + point.x + ":" + point.y;
            }
        }
        return "NULL";
    }

    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String create(Context context) {
        if (!AppUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
        }
        if (!AppUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
        }
        String m_szImei = AppUtils.getImei(context);
        String m_szDevIDShort = deviceVirtualId();
        FileLog.d("UniqueID->deviceVirtualId", m_szDevIDShort);
        String m_szWLANMAC = AppUtils.getWifiMacAddress(context);

        // IMEI, deviceVirtualId and MAC are joined with no separators, and the hash is returned
        // whether or not checkUniqueCode reports a match.
        String m_szLongID = m_szImei + m_szDevIDShort + m_szWLANMAC;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("UniqueID", e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        // Each byte is masked to 0..255 and padded to two hex digits, so 10 becomes "0a" and the
        // 16 digest bytes give 32 characters before upper-casing.
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        UniqueCodeHelper_v2.checkUniqueCode(context, m_szUniqueID, m_szLongID);
        return m_szUniqueID;
    }



    /**
     * 作用:生成唯一标识
     */
    public static String createOld(Context context) {
        if (!AppUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
        }
        if (!AppUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
        }
        String m_szImei = AppUtils.getImei(context);
        String m_szDevIDShort = deviceId();
        String m_szAndroidID = androidId(context);
        String m_szWLANMAC = AppUtils.getWifiMacAddress(context);

        // This input uses the digit string from deviceId plus the Android ID instead of
        // deviceVirtualId, again with the four parts joined without separators.
        String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("UniqueID", e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        UniqueCodeHelper_v2.checkUniqueCode(context, m_szUniqueID, m_szLongID);
        return m_szUniqueID;
    }


    public static Pair<String, String> createNewFingerID(Context context) {
        if (!AppUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            String errorMsg = PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
            // Both Pair slots carry the same error text, so on this path callers cannot tell raw
            // input from hash by position.
            return new Pair<String, String>(errorMsg, errorMsg);
        }
        if (!AppUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            String errorMsg = PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
            return new Pair<String, String>(errorMsg, errorMsg);
        }
        String m_szImei = AppUtils.getImei(context);
        String m_szWLANMAC = AppUtils.getWifiMacAddress(context);

        String m_szLongID = m_szImei + "#" + m_szWLANMAC;
        // Upper-casing before hashing makes the hash ignore letter case in the IMEI or MAC, so
        // "aa:bb" and "AA:BB" hash alike.
        m_szLongID = m_szLongID.toUpperCase();
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("UniqueID", e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        // The "DIFF:" prefix is added to the returned raw input only after hashing. The hash in
        // the second slot is unaffected, and the stored preference keeps the unprefixed input.
        if (!UniqueCodeHelper_v2.checkUniqueCode(context, m_szUniqueID, m_szLongID)) {
            m_szLongID = "DIFF:" + m_szLongID;
        }
        return new Pair<String, String>(m_szLongID, m_szUniqueID);
    }

    public static Pair<String, String> createOldFingerID(Context context) {
        if (!AppUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            String errorMsg = PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
            return new Pair<String, String>(errorMsg, errorMsg);
        }
        if (!AppUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            String errorMsg = PERMISSION_ERROR + "#" + UUID.randomUUID().toString();
            return new Pair<String, String>(errorMsg, errorMsg);
        }
        String m_szImei = AppUtils.getImei(context);
        String m_szWLANMAC = AppUtils.getWifiMacAddress(context);
        String m_szDisplay = getDisplayInfo();

        // The display info is part of the hashed input, so a change in density or screen size
        // changes the hash even when the IMEI and MAC stay the same.
        String m_szLongID = m_szImei + "#" + m_szWLANMAC + "#" + m_szDisplay;
        m_szLongID = m_szLongID.toUpperCase();
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("UniqueID", e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        if (!UniqueCodeHelper_v2.checkUniqueCode(context, m_szUniqueID, m_szLongID)) {
            m_szLongID = "DIFF:" + m_szLongID;
        }
        return new Pair<String, String>(m_szLongID, m_szUniqueID);
    }

    //生成手机伪随机虚拟Id
    public static String deviceVirtualId() {
        // Joins five build properties with "/", giving readable text rather than the digit string
        // from deviceId.
        return Build.CPU_ABI + "/" + Build.BOARD + "/" + Build.DISPLAY + "/" +
                Build.MANUFACTURER + "/" + Build.PRODUCT;
    }

    //生成手机硬件标识
    public static String deviceId() {
        // Uses the same 15-character scheme as DeviceUniqueID.getHardwareCode: "35" followed by
        // one digit per property, each digit being that string's length modulo 10.
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
    }
}
