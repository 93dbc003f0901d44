/*
 * Describes one data set with eighteen String fields: its ids, table name and type, the names of
 * its name, x, y, extra and sort columns, its load settings, state and times, and a list index. It
 * is filled either from a string map keyed by the COLNAME_ constants or field by field by
 * BiDataSetDao when a BI_DATASET row is read. Two helpers split loadHost, which holds a name, then
 * "|@", then a host and a path separated by the first "/".
 */
package com.welritor.erp.library.chart.model;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.cellformat.MapUtils;

import java.util.Map;

/**
 * 数据集数据基本信息
 */

public class BiDataSetEntity {
    /**
     * These keys are looked up in the map given to the Map constructor. They differ from the
     * BI_DATASET column names (SETID here, SET_ID in the table), so a map keyed by column names
     * would not match them.
     */
    public static final String COLNAME_GUID = "GUID";
    public static final String COLNAME_SETID = "SETID";
    public static final String COLNAME_TABLEID = "TABLEID";
    public static final String COLNAME_TABLENAME = "TABLENAME";
    public static final String COLNAME_TABLETYPE = "TABLETYPE";
    public static final String COLNAME_NAMECOLUMN = "NAMECOLUMN";
    public static final String COLNAME_XCOLUMN = "XCOLUMN";
    public static final String COLNAME_YCOLUMN = "YCOLUMN";
    public static final String COLNAME_EXTCOLUMN = "EXTCOLUMNS";
    public static final String COLNAME_SORTCOLUMN = "SORTCOLUMNS";
    public static final String COLNAME_LOADTYPE = "LOADTYPE";
    public static final String COLNAME_LOADHOST = "LOADHOST";
    public static final String COLNAME_LISTINDEX = "LISTINDEX";

    private String guid;
    private String ownerId;
    private String setId;
    private String tableId;
    private String tableName;
    private String tableType;
    private String nameColumn;
    private String xColumn;
    private String yColumn;
    private String extColumn;
    private String sortColumn;
    private String loadType;
    private String loadHost;
    private String loadState;
    private String loadTime;
    private String createTime;
    private String updateTime;
    private String listIndex;

    public BiDataSetEntity() {
    }

    /**
     * Each mapped field takes the map value, with "" as the fallback passed to
     * MapUtils.getOrDefault. ownerId, loadState, loadTime, createTime and updateTime are not read
     * from the map and start as "". A map without GUID gives guid "", which BiDataSetDao.hasKey
     * still counts as a key.
     */
    public BiDataSetEntity(Map<String, String> data) {
        guid = MapUtils.getOrDefault(data, COLNAME_GUID, "");
        ownerId = "";
        setId = MapUtils.getOrDefault(data, COLNAME_SETID, "");
        tableId = MapUtils.getOrDefault(data, COLNAME_TABLEID, "");
        tableName = MapUtils.getOrDefault(data, COLNAME_TABLENAME, "");
        tableType = MapUtils.getOrDefault(data, COLNAME_TABLETYPE, "");
        nameColumn = MapUtils.getOrDefault(data, COLNAME_NAMECOLUMN, "");
        xColumn = MapUtils.getOrDefault(data, COLNAME_XCOLUMN, "");
        yColumn = MapUtils.getOrDefault(data, COLNAME_YCOLUMN, "");
        extColumn = MapUtils.getOrDefault(data, COLNAME_EXTCOLUMN, "");
        sortColumn = MapUtils.getOrDefault(data, COLNAME_SORTCOLUMN, "");
        loadType = MapUtils.getOrDefault(data, COLNAME_LOADTYPE, "");
        loadHost = MapUtils.getOrDefault(data, COLNAME_LOADHOST, "");

        loadState = "";
        loadTime = "";
        createTime = "";
        updateTime = "";
        listIndex = MapUtils.getOrDefault(data, COLNAME_LISTINDEX, "");
    }

    // loadHost has the form "name|@host/path"; returns the name part
    public String getLoadHostName() {
        // split takes a regex, so "|" is escaped. For example, "sales|@srv/api" gives "sales", and
        // a value without "|@" is returned whole.
        return TextUtils.isEmpty(loadHost) ? "" : loadHost.split("\\|@")[0];
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setExtColumn(String extColumn) {
        this.extColumn = extColumn;
    }

    public String getExtColumn() {
        return this.extColumn;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setListIndex(String listIndex) {
        this.listIndex = listIndex;
    }

    // splits the "host/path" part of loadHost into host and path
    public Pair<String, String> getLoadHostPair() {
        String host = "";
        String path = "";
        if (!TextUtils.isEmpty(loadHost)) {
            // For example, "sales|@srv/api/v1" splits into "sales" and "srv/api/v1"; any text
            // after a second "|@" is ignored.
            String[] words = loadHost.split("\\|@");
            // A value without "|@", or one ending in it, leaves a single piece because split drops
            // trailing empty strings, so both parts stay "".
            if (words.length > 1) {
                String hostPath = words[1];
                int find = hostPath.indexOf("/");
                // find > 0 requires a non-empty host. "srv/api/v1" splits at its first "/" into
                // host "srv" and path "api/v1", while "/api", or a value with no "/", leaves both
                // "".
                if (find > 0) {
                    host = hostPath.substring(0, find);
                    path = hostPath.substring(find + 1, hostPath.length());
                }
            }
        }
        // The result is never null; any missing part is "".
        return new Pair<String, String>(host, path);
    }

    public void setLoadHost(String loadHost) {
        this.loadHost = loadHost;
    }

    public String getListIndex() {
        return this.listIndex;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    public String getLoadHost() {
        return this.loadHost;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public String getLoadState() {
        return this.loadState;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getLoadTime() {
        return this.loadTime;
    }

    public void setNameColumn(String nameColumn) {
        this.nameColumn = nameColumn;
    }

    public String getLoadType() {
        return this.loadType;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getNameColumn() {
        return this.nameColumn;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public String getSetId() {
        return this.setId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getSortColumn() {
        return this.sortColumn;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableId() {
        return this.tableId;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTableType() {
        return this.tableType;
    }

    public void setXColumn(String xColumn) {
        this.xColumn = xColumn;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setYColumn(String yColumn) {
        this.yColumn = yColumn;
    }

    public String getXColumn() {
        return this.xColumn;
    }

    public String getYColumn() {
        return this.yColumn;
    }

}
