package com.welritor.erp.library;

/**
 * Theme attributes the library reads.
 */
public final class AttrResources {

    /**
     * A platform attribute id. Its value comes from the current theme at runtime.
     */
    public static final int actionBarSize = android.R.attr.actionBarSize;

    private AttrResources() {
    }
}
