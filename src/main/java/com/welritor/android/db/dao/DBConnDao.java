/*
 * Maps DBConn entities to rows of the "sys_dbconns" table through greenDAO's AbstractDao, keyed by
 * a String GUID that the entity supplies. The static createTable builds the schema with DBCreator
 * and then indexes the tenant and user columns, while dropTable removes the table. The bindValues
 * overloads write the seven fields into statement slots 1 to 7 in Properties order. Both
 * readEntity methods read them back from cursor columns offset+0 to offset+6 in that same order,
 * so the Properties ordinals, the bind slots and the cursor offsets must stay aligned.
 */
package com.welritor.android.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.android.db.DBConn;
import com.welritor.android.db.DBCreator;

/**
 * DAO for table "sys_dbconns".
 */
public class DBConnDao extends AbstractDao<DBConn, String> {

    public static final String TABLENAME = "sys_dbconns";

    /**
     * Properties of entity DBConn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks GUID as the primary key; each ordinal equals its bind slot
         * minus one and its cursor offset below.
         */
        public final static Property Guid = new Property(0, String.class, "Guid", true, "GUID");
        public final static Property TenantId = new Property(1, String.class, "TenantId", false, "TENANTID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USERID");
        public final static Property DbName = new Property(3, String.class, "DbName", false, "DBNAME");
        public final static Property DbVersion = new Property(4, Integer.class, "DbVersion", false, "DBVERSION");
        /**
         * The stored column name is "CREATTIME" as written, so raw SQL against this table must use
         * that spelling.
         */
        public final static Property CreateTime = new Property(5, Long.class, "CreateTime", false, "CREATTIME");
        public final static Property UpdateTime = new Property(6, Long.class, "UpdateTime", false, "UPDATETIME");
    }


    public DBConnDao(DaoConfig config) {
        super(config);
    }

    public DBConnDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DBCreator creator = new DBCreator();
        // Guid is passed here as the key column, and the other columns are added afterwards in
        // ordinal order.
        creator.createTable(TABLENAME, ifNotExists, Properties.Guid);
        creator.addColumn(Properties.TenantId, false);
        creator.addColumn(Properties.UserId, false);
        creator.addColumn(Properties.DbName);
        creator.addColumn(Properties.DbVersion);
        creator.addColumn(Properties.CreateTime);
        creator.addColumn(Properties.UpdateTime);
        // The SQL is only built after every column has been added, so the table is created in one
        // statement.
        db.execSQL(creator.createTableSQL());

        // Indexes are created only after the table exists, and ifNotExists is passed through so a
        // repeated call with true does not fail on existing indexes.
        db.execSQL(DBCreator.createColumnIndex(TABLENAME, Properties.TenantId, ifNotExists));
        db.execSQL(DBCreator.createColumnIndex(TABLENAME, Properties.UserId, ifNotExists));
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is quoted; without ifExists, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * 升级数据库
     *
     * @param db         数据库支持
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBConn entity) {
        // Clearing first keeps values from an earlier entity out of a reused statement.
        stmt.clearBindings();

        // Slots are 1-based, so slot 1 holds Guid (ordinal 0) and slot 7 holds UpdateTime (ordinal
        // 6).
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTenantId());
        stmt.bindString(3, entity.getUserId());
        stmt.bindString(4, entity.getDbName());
        stmt.bindLong(5, entity.getDbVersion());
        stmt.bindLong(6, entity.getCrateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    /**
     * Same binding for greenDAO's DatabaseStatement wrapper; keep both overloads identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, DBConn entity) {
        stmt.clearBindings();

        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTenantId());
        stmt.bindString(3, entity.getUserId());
        stmt.bindString(4, entity.getDbName());
        stmt.bindLong(5, entity.getDbVersion());
        stmt.bindLong(6, entity.getCrateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // A NULL in the GUID column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected DBConn readEntity(Cursor cursor, int offset) {
        // The offset lets this table's columns follow other columns in the cursor; with offset 0,
        // columns 0 to 6 are read.
        DBConn entity = new DBConn( //
                cursor.getString(offset + 0), // Guid
                cursor.getString(offset + 1), // tenantId
                cursor.getString(offset + 2) // userId
        );
        entity.setDb(cursor.getString(offset + 3), cursor.getInt(offset + 4));

        entity.setCrateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, DBConn entity, int offset) {

        // Refreshes an existing entity in place, reading the same columns in the same order as the
        // constructor path.
        entity.set(
                cursor.getString(offset + 0),
                cursor.getString(offset + 1),
                cursor.getString(offset + 2)
        );

        entity.setDb(cursor.getString(offset + 3), cursor.getInt(offset + 4));

        entity.setCrateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected String updateKeyAfterInsert(DBConn entity, long rowId) {
        // The key is the entity's own GUID, so the SQLite rowId is ignored.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String getKey(DBConn entity) {
        // Returns null for a null entity instead of dereferencing it.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(DBConn entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this table.
        return true;
    }

}
