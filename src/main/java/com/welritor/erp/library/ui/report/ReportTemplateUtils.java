/*
 * Stores column templates in the private "report_template" SharedPreferences, one Gson JSON string
 * per report guid. Saving serializes and commits synchronously, makeGridChartTemplate parses the
 * JSON back, and hasColTemplates and removeColTemplates check for or delete the key.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.extend.chart.charts.GridChartTemplate;

public class ReportTemplateUtils {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("report_template", Context.MODE_PRIVATE);
    }

    public static final boolean hasColTemplates(Context context, String reportGuid) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.contains(reportGuid);
    }

    /**
     * Returns null when no string is stored or the stored string is empty; otherwise Gson rebuilds
     * the template from the JSON.
     */
    public static final GridChartTemplate makeGridChartTemplate(Context context, String reportGuid) {
        SharedPreferences preferences = getPreferences(context);
        String templateJson = preferences.getString(reportGuid, "");
        GridChartTemplate template = null;
        if (!TextUtils.isEmpty(templateJson)) {
            template = new Gson().fromJson(templateJson, GridChartTemplate.class);
        }
        return template;
    }

    public static final void removeColTemplates(Context context, String reportGuid) {
        SharedPreferences preferences = getPreferences(context);
        // commit writes synchronously before returning, so a read made right afterwards no longer
        // finds the key.
        preferences.edit().remove(reportGuid).commit();
    }

    /**
     * Returns false without writing for a null template; otherwise returns the result of commit,
     * which is true when the write reached storage.
     */
    public static final boolean saveGridChartTemplate(Context context, String reportGuid, GridChartTemplate template) {
        if (null != template) {
            String templateJson = new Gson().toJson(template);
            SharedPreferences preferences = getPreferences(context);
            return preferences.edit().putString(reportGuid, templateJson).commit();
        }
        return false;
    }
}
