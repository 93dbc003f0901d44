/*
 * Stand-in for support.update.beta.BetaUpgrade (the app's wrapper around the Bugly upgrade SDK, not
 * in the sources): there is no upgrade server here, so a check finds no upgrade and tells the
 * callback so (with no UpgradeInfo).
 */
package support.update.beta;

import android.content.Context;

import com.tencent.bugly.beta.UpgradeInfo;

public class BetaUpgrade {
    private static BetaConfig config;
    private static BetaOptions options;

    public static void init(Context context, BetaConfig betaConfig, BetaOptions betaOptions) {
        config = betaConfig;
        options = betaOptions;
    }

    public static void checkUpgrade(UpgradeCallback callback) {
        if (callback != null) {
            callback.onUpgradeFound(null);
        }
    }

    public interface UpgradeCallback {
        /** Whether the found version is to be offered; info is null when none was found. */
        boolean onUpgradeFound(UpgradeInfo info);
    }
}
