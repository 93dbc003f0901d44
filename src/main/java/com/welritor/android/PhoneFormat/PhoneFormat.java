/*
 * A process-wide instance, reached through getInstance, holds the country code that init sets, and
 * format reads it. Until init runs, the code is empty and format returns every input as given.
 */
package com.welritor.android.PhoneFormat;

/**
 * Formats phone numbers for display. Only the mainland China plan (country code 86) is known:
 * an 11-digit mobile number is shown as "+86 138 0013 8000"; other numbers are left as given.
 */
public class PhoneFormat {

    private static volatile PhoneFormat Instance = null;

    private String countryCode = "";

    public static PhoneFormat getInstance() {
        PhoneFormat localInstance = Instance;
        if (localInstance == null) {
            synchronized (PhoneFormat.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new PhoneFormat();
                }
            }
        }
        return localInstance;
    }

    public static String stripExceptNumbers(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder res = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                res.append(c);
            }
        }
        return res.toString();
    }

    public void init(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode;
    }

    public String format(String orig) {
        String digits = stripExceptNumbers(orig);
        if (digits == null) {
            return null;
        }
        if ("86".equals(countryCode)) {
            // A number given with its prefix, such as "+86 138-0013-8000", strips to the 13 digits
            // 8613800138000 and loses the 86 here.
            if (digits.length() == 13 && digits.startsWith("86")) {
                digits = digits.substring(2);
            }
            if (digits.length() == 11 && digits.charAt(0) == '1') {
                // "13800138000" then splits 3-4-4 into "+86 138 0013 8000".
                return String.format("+86 %s %s %s", digits.substring(0, 3), digits.substring(3, 7), digits.substring(7));
            }
        }
        // Anything else comes back in its original form, separators included, not as the stripped
        // digits.
        return orig;
    }
}
