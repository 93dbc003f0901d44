/*
 * Static helpers used by every screen: pixel sizes from dp and cached display metrics, keyboard
 * and focus handling on text fields, posting work to the main thread, typefaces cached by asset
 * path, colour and bold markup turned into spans, and file paths for picked and new pictures. The
 * display fields are filled when the class loads and again by checkDisplaySize, which
 * ApplicationLoader.onCreate calls. Both need ApplicationLoader.applicationContext set first;
 * otherwise the fields keep their defaults.
 */
package com.welritor.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.android.log.FileLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen metrics, keyboard, thread and text helpers shared by all screens.
 */
public final class AndroidUtilities {

    /**
     * Pixels per dp; stays 1 while no application context is set.
     */
    public static float density = 1;
    public static Point displaySize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Stays 0 when the platform has no status_bar_height dimension.
     */
    public static int statusBarHeight = 0;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own lock in getTypeface; it also holds Typeface.DEFAULT for assets that
     * failed to load.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Group 1 is the colour with its hash, group 2 the coloured text and group 3 the bold text;
     * the lazy .*? ends each match at the nearest closing tag.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("<c(#[0-9a-fA-F]{6,8})>(.*?)</c>|<b>(.*?)</b>");
    /**
     * Null until isTablet first runs.
     */
    private static Boolean isTablet = null;

    static {
        density = ApplicationLoader.applicationContext != null ? ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density : 1;
        checkDisplaySize();
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up, so any positive size is at least one pixel: at density 2.75, dp(10) is
        // ceil(27.5) = 28.
        return (int) Math.ceil(density * value);
    }

    public static void checkDisplaySize() {
        Context context = ApplicationLoader.applicationContext;
        if (context == null) {
            return;
        }
        try {
            // Density is read again here, so a later call picks up a changed density.
            density = context.getResources().getDisplayMetrics().density;
            // The dimension is looked up by name in the android package; an id of 0 means it does
            // not exist.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(id);
            }
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    // Both are written into the shared objects in place, so code holding
                    // displaySize or displayMetrics sees the new values.
                    display.getMetrics(displayMetrics);
                    display.getSize(displaySize);
                }
            }
        } catch (Exception e) {
            FileLog.e("AndroidUtilities", e);
        }
    }

    public static boolean isTablet() {
        if (isTablet == null) {
            Context context = ApplicationLoader.applicationContext;
            // Computed once: a large or larger screen layout counts as tablet. With no context at
            // the first call, the cached answer is false for the rest of the process.
            isTablet = context != null && (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return isTablet;
    }

    /**
     * Toolbar height in pixels: 64dp on tablets, 48dp on a phone in landscape, 56dp otherwise.
     */
    public static int getCurrentActionBarHeight() {
        if (isTablet()) {
            return dp(64);
        }
        Context context = ApplicationLoader.applicationContext;
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return dp(48);
        }
        return dp(56);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Only a zero delay on the main thread runs the runnable at once, before this returns;
        // from any other thread even a zero delay is queued.
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.postDelayed(runnable, delay);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is focused before the request, so the input method has it as its target.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive skips the call when the input method is not active; the window token identifies
        // the window whose keyboard is hidden.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void clearFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.clearFocus();
        hideKeyboard(editText);
    }

    public static void requestFocus(EditText editText, boolean showKeyboard) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // Puts the cursor after the last character.
        editText.setSelection(editText.length());
        if (showKeyboard) {
            showKeyboard(editText);
        }
    }

    /**
     * Drops the custom cursor drawable so the text field draws the platform cursor.
     */
    public static void clearCursorDrawable(EditText editText) {
        if (editText == null) {
            return;
        }
        try {
            editText.setTextCursorDrawable(null);
        } catch (Exception e) {
            FileLog.e("AndroidUtilities", e);
        }
    }

    /**
     * Shakes the view sideways: steps num..5 move it x dp to alternating sides, then it returns
     * to its place.
     */
    public static void shakeTextView(final TextView textView, final float x, final int num) {
        if (textView == null) {
            return;
        }
        // Step 6 ends the shake by putting the view back at offset 0 at once, with no animation.
        if (num == 6) {
            textView.setTranslationX(0);
            return;
        }
        // Each step lasts 50 ms and the next starts from the end action. Starting at num 0 with x
        // 5 gives +5, -5, +5, -5, +5, -5 dp, then 0.
        textView.animate().translationX(dp(x)).setDuration(50).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Flips the side for the next step; after step 5 the offset passed on is 0.
                shakeTextView(textView, num == 5 ? 0 : -x, num + 1);
            }
        }).start();
    }

    public static Typeface getTypeface(String assetPath) {
        // The lookup and the load both run under the lock, so two threads asking for the same path
        // create the typeface once.
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    FileLog.e("Typefaces", "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    // A failed load is cached as the default typeface, so the asset is not tried
                    // again.
                    typeface = Typeface.DEFAULT;
                }
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    /**
     * Turns {@code <c#AARRGGBB>text</c>} into coloured text and {@code <b>text</b>} into bold
     * text; the tags themselves are removed.
     */
    public static SpannableStringBuilder replaceTags(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (str == null) {
            return builder;
        }
        Matcher matcher = TAG_PATTERN.matcher(str);
        // last marks the end of the previous match, so plain text between tags is copied
        // unchanged.
        int last = 0;
        while (matcher.find()) {
            builder.append(str, last, matcher.start());
            int start = builder.length();
            // Only one branch of the pattern matches at a time; a non-null group 1 means a colour
            // tag.
            if (matcher.group(1) != null) {
                builder.append(matcher.group(2));
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(matcher.group(1))), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(matcher.group(3));
                // The span covers only the text just appended: "a<b>x</b>c" gives "axc" with bold
                // from index 1 up to 2.
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        // Copies what follows the last tag, or the whole string when there are no tags.
        builder.append(str, last, str.length());
        return builder;
    }

    /**
     * The file path behind a picked content or file Uri, or null when it has none.
     */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Content Uris are resolved through the media DATA column; other schemes fall
                // through to null.
                cursor = ApplicationLoader.applicationContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                FileLog.e("AndroidUtilities", e);
            } finally {
                // The finally block closes the cursor on every exit, including the early return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * A new, not yet existing jpg file in the app's picture folder, or null when there is none.
     */
    public static File generatePicturePath() {
        try {
            // This is the app's own external pictures folder. When it is unavailable the result is
            // null, and an internal pictures folder is used instead.
            File storageDir = ApplicationLoader.applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (storageDir == null) {
                storageDir = new File(ApplicationLoader.applicationContext.getFilesDir(), "pictures");
            }
            if (!storageDir.exists() && !storageDir.mkdirs()) {
                return null;
            }
            // The millisecond stamp in a fixed Locale.US pattern keeps names ASCII and separates
            // calls made within the same second.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            // Only the name is made here; the file itself is not created.
            return new File(storageDir, "IMG_" + date + ".jpg");
        } catch (Exception e) {
            FileLog.e("AndroidUtilities", e);
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no process list to check, the answer defaults to true.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // The main process is the one whose process name equals the package name.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
