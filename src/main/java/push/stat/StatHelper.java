/*
 * Starts the stat SDK's service with automatic exception capture on and debug output off, and
 * reports whether startup succeeded.
 */
package push.stat;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class StatHelper {

    public static boolean start(Context context) {
        return startStatService(context, null);
    }

    public static boolean startStatService(Context context, String providerAuthorities) {
        boolean dinitResult = false;
        try {

            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setDebugEnable(false);
            // Any exception from configuration or startup is printed and leaves the result false.
            dinitResult = StatService.startStatService(context, providerAuthorities, "2.0.4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dinitResult;
    }

}
