package com.welritor.android.log;

import android.util.Log;

/**
 * Log node that writes the message to the Android log and forwards it down the chain with any
 * stack trace appended.
 */
public class LogWrapper implements LogNode {
    private LogNode next;

    /**
     * Returns the next LogNode in the linked list.
     */
    public LogNode getNext() {
        return next;
    }

    /**
     * Prints data out to the console using Android's native log mechanism.
     *
     * @param priority Log level of the data being logged. Verbose, Error, etc.
     * @param tag      Tag for the log data. Can be used to organize log statements.
     * @param msg      The actual message to be logged.
     * @param tr       If an exception was thrown, this can be sent along for the logging
     *                 facilities to extract and print useful information.
     */
    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // There actually are log methods that don't send a message string,
        // so this is for
        // convenience and to prevent nulls from showing up in the logs.
        String safeMsg = (msg == null ? "" : msg);
        // If an exception was provided, convert that exception to a usable
        // string and attach
        // it to the end of the message passed on to the next node.
        if (tr != null) {
            // Only the forwarded text gains the trace. A null msg becomes "null" here, while the
            // Android log line below uses safeMsg without the trace.
            msg = msg + "\n" + Log.getStackTraceString(tr);
        }
        // Log.println is given the raw priority, so it must be a valid Android log level.
        Log.println(priority, tag, safeMsg);

        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }

    public void setNext(LogNode next) {
        this.next = next;
    }
}
