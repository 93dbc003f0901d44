/*
 * Extends ReportItem with a data table that can be attached after construction, and a flag that
 * records whether bindData has been called. cloneReportItem and cloneReportData convert between
 * the two types by copying identity, filter and chart settings.
 */
package com.welritor.erp.library.bi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritor.android.network.core.RCPDataTable;

public class BIReportData extends ReportItem {
    public static final Parcelable.Creator<BIReportData> CREATOR = new Parcelable.Creator<BIReportData>() {
        @Override
        public BIReportData createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public BIReportData[] newArray(int size) {
            return new BIReportData[size];
        }
    };
    private boolean bound = false;
    private RCPDataTable dataTable;

    /**
     * Defaults the type to TYPE_CHART.
     */
    public BIReportData(String guid, String name) {
        super(guid, TYPE_CHART, name);
    }

    public BIReportData(String guid, String type, String name) {
        super(guid, type, name);
    }

    public static BIReportData cloneReportItem(ReportItem item) {
        BIReportData reportData = new BIReportData(item.guid, item.type, item.name);
        // Going through setFilterJson runs the date-range rewrite again, so the copy's date fields
        // are recomputed by BIChartDataBuilder.getReportDate rather than copied verbatim.
        reportData.setFilterJson(item.getFilterType(), item.getFilterJson());
        reportData.setChart(item.schemeName, item.chartType, item.xColName, item.yColName);
        return reportData;
    }

    public void bindData(RCPDataTable data) {
        this.dataTable = data;
        // bound stays true once set, and bindData(null) still marks the item bound.
        bound = true;
    }

    public ReportItem cloneReportData() {
        // The three-argument constructor leaves reportCode null, so reportCode is not carried over
        // to the copy.
        ReportItem item = new ReportItem(guid, type, name);
        item.setFilterJson(getFilterType(), getFilterJson());
        item.setChart(schemeName, chartType, xColName, yColName);
        return item;
    }

    public RCPDataTable getData() {
        return dataTable;
    }

    public boolean isBindData() {
        return bound;
    }
}
