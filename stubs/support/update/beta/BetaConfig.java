/*
 * Stand-in for support.update.beta.BetaConfig (the app's wrapper around the Bugly upgrade SDK, not
 * in the sources): the app id, package, version and channel the upgrade check is made for.
 */
package support.update.beta;

import android.content.Context;

public class BetaConfig {
    final String appId;
    final String packageName;
    final String versionName;
    final String channel;

    private BetaConfig(Builder builder) {
        appId = builder.appId;
        packageName = builder.packageName;
        versionName = builder.versionName;
        channel = builder.channel;
    }

    public static class Builder {
        private final String appId;
        private String packageName;
        private String versionName;
        private String channel;

        public Builder(Context context, String appId) {
            this.appId = appId;
            this.packageName = context.getPackageName();
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public BetaConfig build() {
            return new BetaConfig(this);
        }
    }
}
