/*
 * Static UI helpers: brace-marked text becomes highlighted spans, the app exits after clearing the
 * cached login, and version strings are checked against a few formatting rules. The class also
 * holds a shared time zone and two fixed instants.
 */
package com.welritor.erp.library.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.welritor.erp.library.AttrResources;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.helper.ExpandListItemListener;

import java.util.TimeZone;

public class AppUtils2 {

    /**
     * A shared, mutable time zone that is resolved once when the class loads.
     */
    public static TimeZone timeZone = TimeZone.getTimeZone("Europe/Brussels");

    /**
     * Both instants are parsed once, at class load, through ExpandListItemListener.parseTime.
     */
    public static final long startTime = ExpandListItemListener.parseTime("2010-11-15T08:00:00.000+01:00");
    public static final long endTime = ExpandListItemListener.parseTime("2010-11-19T12:50:00.000+01:00");

    /**
     * These act as templates only: highlightBraces copies their style and color into new span
     * objects for each match. A single span instance attached twice would be moved rather than
     * duplicated.
     */
    private static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private static ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff3f51b5);

    private final static int actionBarSizeAttr[] = new int[]{
            AttrResources.actionBarSize
    };

    /**
     * Strips each "{...}" pair and makes the enclosed text bold and colored. Example: "a{bc}d{e}"
     * becomes "abcde", with "bc" (offsets 1 to 3) and "e" (4 to 5) highlighted. A '{' with no
     * later '}' ends the loop and stays in the text.
     */
    public static Spannable highlightBraces(String contents) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(contents);
        int startPosition;
        int endPosition = -1;
        int removedBraces = 0;
        // the next opening brace is searched from the previous closing brace
        while ((startPosition = contents.indexOf('{', endPosition)) != -1) {
            endPosition = contents.indexOf('}', startPosition);
            if (endPosition == -1) {
                break;
            }
            // The offsets come from the unmodified contents, so removedBraces (two per pair
            // already stripped) shifts them onto the shrinking builder. The closing brace sits one
            // further left because its opening brace was just deleted.
            spannable.delete(startPosition - removedBraces, startPosition + 1 - removedBraces);
            spannable.delete(endPosition - 1 - removedBraces, endPosition - removedBraces);
            spannable.setSpan(new StyleSpan(boldSpan.getStyle()), startPosition - removedBraces, endPosition - 1 - removedBraces, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), startPosition - removedBraces, endPosition - 1 - removedBraces, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            removedBraces += 2;
        }
        return spannable;
    }

    /**
     * Clears the cached login, finishes the activity, and then kills this process. Nothing after
     * killProcess runs.
     */
    public static void exitApp(Activity activity) {
        AuthManager.resetCachedLogin(activity);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Rejects empty strings, any "-", and a leading or trailing ".". Examples: "1.2" and "0.5"
     * pass, "0" passes through the length check, while "012" and ".5" fail.
     */
    public static boolean isValidVersionNumber(String verCode) {
        if (TextUtils.isEmpty(verCode)) {
            return false;
        }
        if (verCode.indexOf("-") >= 0) {
            return false;
        }
        if (verCode.startsWith(".") || verCode.endsWith(".") || verCode.startsWith("-.")) {
            return false;
        }
        if (!verCode.startsWith("0") || verCode.startsWith("0.") || verCode.length() <= 1) {
            return true;
        }
        return false;
    }
}
