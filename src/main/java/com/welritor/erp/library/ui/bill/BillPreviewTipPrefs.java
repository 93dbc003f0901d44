/*
 * Keeps the bill preview tip switch in the private "BILL_CUSTOM_CONFIG" preferences, on by
 * default, and announces changes through NotificationCenter.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.content.SharedPreferences;

import com.welritor.android.core.NotificationCenter;
import com.welritor.erp.library.notification.NotificationIds;

/**
 * 移动端配置工具类
 */
public class BillPreviewTipPrefs {

    /**
     * 设置预览是否需要提示
     *
     * @param context 上下文
     * @param enabled 是否开启提醒
     */
    public static void setPreviewTipEnabled(Context context, boolean enabled) {
        // commit writes synchronously and reports success, so the change notification is posted
        // only when the value was stored.
        if (getPrefs(context).edit().putBoolean("NEED_BILL_PREVIEW_TIP", enabled).commit()) {
            NotificationCenter.getInstance().postNotificationName(NotificationIds.billPreviewTipChanged);
        }
    }

    /**
     * 判断预览是否需要提示
     */
    public static boolean isPreviewTipEnabled(Context context) {
        return getPrefs(context).getBoolean("NEED_BILL_PREVIEW_TIP", true);
    }

    /**
     * 快速切换预览是否需要提示
     */
    public static void togglePreviewTip(Context context) {
        // Reads and then writes the stored value, so it flips whatever is saved and posts the same
        // notification.
        setPreviewTipEnabled(context, !isPreviewTipEnabled(context));
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("BILL_CUSTOM_CONFIG", Context.MODE_PRIVATE);
    }
}
