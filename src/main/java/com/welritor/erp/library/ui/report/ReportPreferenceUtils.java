/*
 * Both static helpers create a throwaway instance only to reach getPreference, and both use the
 * same key, so the flag written by put is the one read by get; a flag never written reads as
 * false.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 报表的偏好设置工具类
 */
public class ReportPreferenceUtils {

    private SharedPreferences getPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 保存是否默认加载报表模板
     */
    public static void putIsDefaultLoadReportTemplate(Context context, boolean isDefaultLoadReportTemplate) {
        ReportPreferenceUtils preferenceUtils = new ReportPreferenceUtils();
        SharedPreferences reportTemplateConfig = preferenceUtils.getPreference(context);
        String key = "report_template_is_default_load";
        // commit writes synchronously before returning.
        reportTemplateConfig.edit().putBoolean(key, isDefaultLoadReportTemplate).commit();
    }

    /**
     * 获取是否使用加载报表默认的模板
     */
    public static boolean getIsDefaultLoadReportTemplate(Context context) {
        ReportPreferenceUtils preferenceUtils = new ReportPreferenceUtils();
        SharedPreferences reportTemplateConfig = preferenceUtils.getPreference(context);
        String key = "report_template_is_default_load";
        return reportTemplateConfig.getBoolean(key, false);
    }
}
