package com.welritor.erp.inventory;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener (see the pom): each test starts the application as a fresh process would,
 * without the uncaught-exception handler that the last test's application set in this JVM.
 */
public class FreshProcess extends RunListener {
    /**
     * Captured once, when Surefire creates the listener, before any test's application runs.
     */
    private final Thread.UncaughtExceptionHandler jvmDefault = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testStarted(Description description) {
        // Restored before every test, so a handler left by the last test's application never
        // catches this test's crashes.
        Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
    }
}
