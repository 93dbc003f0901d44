/*
 * Stand-in for com.tencent.stat.StatConfig (Tencent MTA statistics SDK, not served): keeps the two
 * settings; nothing is reported anywhere.
 */
package com.tencent.stat;

public class StatConfig {
    static boolean autoExceptionCaught;
    static boolean debugEnable;

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
