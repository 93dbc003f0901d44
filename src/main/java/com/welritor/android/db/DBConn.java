/*
 * Describes one tenant and user pair and the database file that goes with it. set derives the guid
 * and the default file name from tenantId and userId, and setDb overrides the name and version.
 * compare checks identity and file fields but ignores the two times. DBConnManager stores
 * instances through DBConnDao.
 */
package com.welritor.android.db;

import android.text.TextUtils;

import com.welritor.android.common.TimeStamp;
import com.welritor.android.helper.MD5Helper;

public class DBConn {
    private String guid, tenantId, userId;
    private String dbName;
    private int dbVersion = 0;
    private Long crateTime, updateTime;

    public DBConn(String tenantId, String userId) {
        this(null, tenantId, userId);
    }

    public DBConn(String guid, String tenantId, String userId) {
        // The times start at 0, so the getters never unbox null and report the current time until
        // a setter runs.
        updateTime = crateTime = 0L;
        set(guid, tenantId, userId);
    }

    public static String createGuid(String tenantId, String userId) {
        // String.format writes null as "null", so DBConn(null, null) gets the MD5 of "null::null".
        return MD5Helper.createMD5(String.format("%s::%s", tenantId, userId));
    }

    public boolean compare(DBConn right) {
        if (right == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal; crateTime and updateTime are not compared.
        return TextUtils.equals(guid, right.guid) && TextUtils.equals(tenantId, right.tenantId) && TextUtils.equals(userId, right.userId)
                && TextUtils.equals(dbName, right.dbName) && dbVersion == right.dbVersion;
    }

    /**
     * An empty appName or ext falls back to "welritor" and "db"; the name is the MD5 of
     * "app_tenant_user" plus "." and ext.
     */
    public String createDbName(String appName, String ext) {
        if (TextUtils.isEmpty(appName)) {
            appName = "welritor";
        }
        if (TextUtils.isEmpty(ext)) {
            ext = "db";
        }
        // For example, tenant "t1" and user "u1" with no app or ext give the MD5 of
        // "welritor_t1_u1" followed by ".db".
        return String.format("%s.%s", MD5Helper.createMD5(String.format("%s_%s_%s", appName, tenantId, userId)), ext);
    }

    public long getCrateTime() {
        return crateTime <= 0 ? TimeStamp.getTime() : crateTime;
    }

    public String getDbName() {
        return dbName == null ? "" : dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public String getId() {
        return guid;
    }

    public String getTenantId() {
        return tenantId == null ? "" : tenantId;
    }

    public long getUpdateTime() {
        return updateTime <= 0 ? TimeStamp.getTime() : updateTime;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void set(String guid, String tenantId, String userId) {
        this.guid = TextUtils.isEmpty(guid) ? createGuid(tenantId, userId) : guid;
        this.tenantId = tenantId;
        this.userId = userId;
        // Resets name and version to their defaults, so setDb must be called after set to keep its
        // values.
        this.dbName = createDbName(null, null);
        this.dbVersion = 1;
    }

    public void setCrateTime(long crateTime) {
        this.crateTime = crateTime;
    }

    public void setDb(String dbName, int dbVersion) {
        this.dbName = dbName;
        this.dbVersion = dbVersion;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
