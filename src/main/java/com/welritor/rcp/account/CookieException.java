/*
 * Checked exception carrying a message or cause for cookie read and write failures.
 */
package com.welritor.rcp.account;

public class CookieException extends Exception {

    public CookieException(String description) {
        super(description);
    }

    public CookieException(Throwable cause) {
        super(cause);
    }
}
