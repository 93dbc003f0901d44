package base.debug.log;

import com.welritor.android.log.FileLog;

/**
 * Logs a caught exception under a tag.
 */
public class ErrorLog {

    /**
     * Writes only while FileLog has logging enabled; the exception is not rethrown.
     */
    public static void log(String tag, Exception e) {
        FileLog.e(tag, e);
    }
}
