package com.welritor.android.log;

/**
 * One link of a logging chain: prints an entry and may hand it on to the next link.
 */
public interface LogNode {

    /**
     * Prints one entry; tr is the throwable for entries that carry one.
     */
    void println(int priority, String tag, String msg, Throwable tr);
}
