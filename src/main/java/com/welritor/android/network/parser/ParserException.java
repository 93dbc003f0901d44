package com.welritor.android.network.parser;

/**
 * A response that could not be parsed; the log holds what was received.
 */
public class ParserException extends Exception {
    private final String log;

    /**
     * log is kept apart from the message and read back through getLog.
     */
    public ParserException(String log, String message) {
        super(message);
        this.log = log;
    }

    public String getLog() {
        return log;
    }
}
