package support.logging.util;

import com.welritor.android.log.FileLog;

/**
 * Logs a caught exception under a tag.
 */
public class ErrorLogger {

    /**
     * The exception is handed to FileLog and not rethrown.
     */
    public static void logError(String tag, Exception e) {
        FileLog.e(tag, e);
    }
}
