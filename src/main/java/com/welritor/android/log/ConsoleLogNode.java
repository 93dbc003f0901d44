/*
 * A chain-of-responsibility log node. Each println formats the priority name, tag, message and
 * stack trace into one tab-separated line and writes it to Android's Log at a level picked from
 * the priority. It then forwards the original, unformatted arguments to the next node if one is
 * set.
 */
package com.welritor.android.log;

import android.util.Log;

class ConsoleLogNode implements LogNode {
    LogNode next;

    /**
     * A null part is skipped entirely. An empty part adds nothing, not even the separator, so
     * "INFO", "" and "hi" give "INFO\thi\t". The trailing separator after the last part is kept.
     */
    private StringBuilder appendPart(final StringBuilder builder, final String part, final String separator) {
        if (part != null) {
            final String suffix = part.length() == 0 ? "" : separator;
            builder.append(part).append(suffix);
        }
        return builder;
    }

    public LogNode getNext() {
        return next;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        String priorityStr = null;

        // A priority outside VERBOSE..ASSERT leaves priorityStr null, so no level name is
        // appended.
        switch (priority) {
            case Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case Log.INFO:
                priorityStr = "INFO";
                break;
            case Log.WARN:
                priorityStr = "WARN";
                break;
            case Log.ERROR:
                priorityStr = "ERROR";
                break;
            case Log.ASSERT:
                priorityStr = "ASSERT";
                break;
        }
        String exceptionStr = null;

        if (tr != null) {
            exceptionStr = Log.getStackTraceString(tr);
        }
        StringBuilder sb = new StringBuilder();
        String separator = "\t";

        appendPart(sb, priorityStr, separator);
        appendPart(sb, tag, separator);
        appendPart(sb, msg, separator);
        appendPart(sb, exceptionStr, separator);

        // An unknown priority matches no case, so nothing is written here, but the call is still
        // forwarded to the next node below.
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, sb.toString());
                break;
            case Log.DEBUG:
                Log.d(tag, sb.toString());
                break;
            case Log.INFO:
                Log.i(tag, sb.toString());
                break;
            case Log.WARN:
                Log.w(tag, sb.toString());
                break;
            case Log.ERROR:
                Log.e(tag, sb.toString());
                break;
            case Log.ASSERT:
                Log.d(tag, sb.toString());
                break;
        }
        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }

    public void setNext(LogNode next) {
        this.next = next;
    }
}
