/*
 * Stand-in for com.tencent.bugly.beta.UpgradeInfo (Tencent Bugly upgrade SDK, not served): an
 * offered version, as the update wrapper hands it on.
 */
package com.tencent.bugly.beta;

/**
 * Only these three fields are kept. Bugly's UpgradeInfo also carries others, such as the title and
 * the apk url.
 */
public class UpgradeInfo {
    public int versionCode;
    public String versionName;
    public String newFeature;
}
