/*
 * Integer keys for app-wide notifications; a sender and its observers must use the same constant.
 */
package com.welritor.erp.library.notification;

/**
 * Ids of the app-wide notifications posted through NotificationCenter; each id is distinct.
 */
public class NotificationIds {
    /**
     * The ids run from 1 to 13 with no gaps, so the next free value is 14.
     */
    public static final int facadeAuthFailed = 1;
    public static final int erpAuthCompleted = 2;
    public static final int configUpdated = 3;
    public static final int facadesUpdated = 4;
    public static final int recheckDeviceAuth = 5;
    public static final int billPreviewTipChanged = 6;
    public static final int billTipStateChanged = 7;
    public static final int loginInfoChanged = 8;
    public static final int userInfoChanged = 9;
    public static final int deviceAuthAllow = 10;
    public static final int erpVersionChanged = 11;
    public static final int notificationShowed = 12;
    public static final int userInfoLoaded = 13;
}
