/*
 * Reads details of the app's own package from the PackageManager; both methods look up the app's
 * own package name and pass any lookup failure on to the caller.
 */
package com.welritor.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about the installed package: version name and signing certificate fingerprint.
 */
public class APKUtils {

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }

    /**
     * SHA1 of the first signing certificate as colon-separated uppercase hex ("AB:CD:..."), or ""
     * when the package carries no signature.
     */
    public static String getCertificateSHA1Fingerprint(Context context) throws PackageManager.NameNotFoundException,
            NoSuchAlgorithmException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        // Only the first certificate is hashed. SHA1 yields 20 bytes, so the result has 20 hex
        // pairs joined by 19 colons.
        byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                builder.append(':');
            }
            // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as FF.
            builder.append(String.format("%02X", digest[i] & 0xff));
        }
        return builder.toString();
    }
}
