package com.welritor.extend.scanner.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welritor.erp.library.scanner.ScannerSettingActivity;

/**
 * Helpers shared by the screens that take scanned codes.
 */
public class ScannerHelper {

    /**
     * Drops the control characters a scanner sends around a code (CR, LF, TAB, ...) and the
     * surrounding blanks.
     */
    public static String clearOtherChat(String data) {
        if (data == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            // isISOControl covers U+0000-U+001F and U+007F-U+009F wherever they appear, so a code
            // made only of them ends up empty.
            if (!Character.isISOControl(c)) {
                builder.append(c);
            }
        }
        return builder.toString().trim();
    }

    /**
     * Shows a scanned code in the input and selects it, so the next scan or typed text replaces it.
     */
    public static void setScanInputData(EditText input, String data) {
        if (input == null) {
            return;
        }
        input.setText(data);
        input.selectAll();
    }

    public static void openScannerSetting(Activity activity) {
        activity.startActivity(new Intent(activity, ScannerSettingActivity.class));
    }
}
