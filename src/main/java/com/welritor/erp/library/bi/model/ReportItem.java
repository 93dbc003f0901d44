/*
 * Describes one BI report, a chart or a table, identified by guid or, when guid is empty, by
 * reportCode; it also carries its filter JSON and chart settings. setFilterJson passes the filter
 * through applyDateRangeFilter. For any filter type other than NORMAL, that method rewrites the
 * start and end date fields with dates from BIChartDataBuilder.getReportDate. Instances travel
 * between components as Parcelables, so writeToParcel and the Parcel constructor must list the
 * fields in the same order.
 */
package com.welritor.erp.library.bi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welritor.erp.library.bi.BIChartDataBuilder;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.helper.DateUtils2;
import com.welritor.erp.library.helper.Marker;

import java.lang.reflect.Type;
import java.util.List;

public class ReportItem implements Parcelable, Marker {
    public static final String TYPE_CHART = "chart";
    public static final String TYPE_TABLE = "table";

    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel source) {
            return new ReportItem(source);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };
    /**
     * Set to guid + "_" + type at construction; updateReportGuid later changes guid but not key.
     */
    public final String key;
    public final String type;
    public final String name;
    public String guid;
    public String reportCode;
    public String schemeName;
    public String chartType;
    public String xColName;
    public String yColName;
    /**
     * Holds the JSON after date rewriting; it may be null, which getFilterJson reports as an empty
     * string.
     */
    private String filterJson;
    /**
     * Stays NORMAL unless the last setFilterJson call found both date fields.
     */
    private int filterType = BIFilterType.NORMAL;

    public ReportItem(String guid, String type, String name) {
        this.guid = guid;
        this.reportCode = null;
        this.type = type;
        this.name = name;
        // For example, guid "A1" and type "chart" give the key "A1_chart".
        this.key = guid + "_" + type;
    }

    public ReportItem(String guid, String reportCode, String type, String name) {
        this.guid = guid;
        this.reportCode = reportCode;
        this.type = type;
        this.name = name;
        this.key = guid + "_" + type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with reportCode last;
     * reordering either side shifts every later value. key is read back rather than recomputed.
     */
    private ReportItem(Parcel source) {
        this.key = source.readString();
        this.guid = source.readString();
        this.type = source.readString();
        this.name = source.readString();
        this.filterJson = source.readString();
        this.filterType = source.readInt();
        this.schemeName = source.readString();
        this.chartType = source.readString();
        this.xColName = source.readString();
        this.yColName = source.readString();

        this.reportCode = source.readString();
    }

    /**
     * Returns the filter type and JSON to store. The JSON is parsed as a FilterField list and the
     * fields named [起始日期] and [结束日期] are located. Only when both exist are their values replaced
     * with formatted dates and the list serialized again; otherwise the type falls back to NORMAL
     * and the JSON is returned unchanged.
     */
    private Pair<Integer, String> applyDateRangeFilter(int filterType, String filterJson) {
        int retfilterType = BIFilterType.NORMAL;
        String retfilterJson = filterJson;
        if (filterType != BIFilterType.NORMAL) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<FilterField>>() {
            }.getType();
            List<FilterField> filterFields = gson.fromJson(filterJson, type);
            int sIndex = -1;
            int eIndex = -1;

            int n = filterFields.size();

            // The loop stops at the first other field seen after both date fields are found. A
            // duplicate date field reached before that point overwrites the earlier index.
            for (int i = 0; i < n; i++) {
                FilterField field = filterFields.get(i);
                if (TextUtils.equals(field.name, "[起始日期]")) {
                    sIndex = i;
                } else if (TextUtils.equals(field.name, "[结束日期]")) {
                    eIndex = i;
                } else {
                    if (sIndex != -1 && eIndex != -1) {
                        break;
                    }
                }
            }
            if ((sIndex != -1) && (eIndex != -1)) {
                retfilterType = filterType;
                // true asks for the start of the range and false for its end, both for the same
                // filterType.
                filterFields.get(sIndex).value = DateUtils2.formatDate(BIChartDataBuilder.getReportDate(true, filterType));
                filterFields.get(eIndex).value = DateUtils2.formatDate(BIChartDataBuilder.getReportDate(false, filterType));
                retfilterJson = gson.toJson(filterFields);
            }
        }
        return new Pair<Integer, String>(retfilterType, retfilterJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getERPReportId() {
        // Returns reportCode only when guid is empty and reportCode is not; otherwise returns
        // guid, which may itself be empty.
        if (isReportCodeMode()) {
            return reportCode;
        }
        return guid;
    }

    public String getFilterJson() {
        return TextUtils.isEmpty(filterJson) ? "" : filterJson;
    }

    public int getFilterType() {
        return filterType;
    }

    @Override
    public String getWord() {
        return name;
    }

    public boolean isChart() {
        return TextUtils.equals(TYPE_CHART, type);
    }

    /**
     * A non-empty guid always takes priority over reportCode.
     */
    public boolean isReportCodeMode() {
        if (!TextUtils.isEmpty(guid)) {
            return false;
        }
        return !TextUtils.isEmpty(reportCode);
    }

    public void setChart(String schemeName, String chartType, String xColName, String yColName) {
        this.schemeName = schemeName;
        this.chartType = chartType;
        this.xColName = xColName;
        this.yColName = yColName;
    }

    public void setFilterJson(int filterType, String filterJson) {
        // The caller's filterType is kept only when the JSON holds both date fields. For example,
        // setFilterJson(BIFilterType.MONTH, json) where json lacks them stores NORMAL and the
        // original JSON.
        Pair<Integer, String> result = applyDateRangeFilter(filterType, filterJson);
        this.filterType = result.first;
        this.filterJson = result.second;
    }

    public void updateReportGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.guid);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.filterJson);
        dest.writeInt(this.filterType);
        dest.writeString(this.schemeName);
        dest.writeString(this.chartType);
        dest.writeString(this.xColName);
        dest.writeString(this.yColName);
        dest.writeString(this.reportCode);
    }
}
