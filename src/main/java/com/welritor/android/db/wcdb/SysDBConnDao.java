/*
 * Declares the column metadata of "sys_dbconns" with the same Property definitions as the greenDAO
 * DBConnDao, and holds the WcdbHelper passed to its constructor.
 */
package com.welritor.android.db.wcdb;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "sys_dbconns".
 */
public class SysDBConnDao {

    public static final String TABLENAME = "sys_dbconns";

    /**
     * Properties of entity DBConn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals and column names match DBConnDao's, so both classes describe the same table
         * layout.
         */
        public final static Property Guid = new Property(0, String.class, "Guid", true, "GUID");
        public final static Property TenantId = new Property(1, String.class, "TenantId", false, "TENANTID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USERID");
        public final static Property DbName = new Property(3, String.class, "DbName", false, "DBNAME");
        public final static Property DbVersion = new Property(4, Integer.class, "DbVersion", false, "DBVERSION");
        public final static Property CreateTime = new Property(5, Long.class, "CreateTime", false, "CREATTIME");
        public final static Property UpdateTime = new Property(6, Long.class, "UpdateTime", false, "UPDATETIME");
    }

    private final WcdbHelper helper;

    public SysDBConnDao(WcdbHelper helper) {
        this.helper = helper;
    }

}
