/*
 * Maps BiDataSetEntity objects to rows of the BI_DATASET SQLite table for greenDAO, keyed by the
 * GUID string. The static createTable, dropTable and upgradeTable calls build or rebuild the table
 * and its indexes without a DAO instance. The instance methods are callbacks that AbstractDao uses
 * to turn cursor rows into entities and entities into bound insert or update statements. Column
 * position is the contract they share: the Properties ordinals, the column order in CREATE TABLE,
 * the cursor offsets and the 1-based bind indexes must all list the same 18 columns in the same
 * order.
 */
package com.welritor.erp.library.chart.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.chart.model.BiDataSetEntity;

/**
 * The key type is String because the primary key is the GUID text the entity carries, not SQLite's
 * numeric rowid.
 */
public class BiDataSetDao extends AbstractDao<BiDataSetEntity, String> {

    /**
     * The index statements use this name unquoted, while CREATE and DROP wrap it in single quotes,
     * so it must stay a plain identifier.
     */
    public static final String TABLENAME = "BI_DATASET";

    /**
     * Column properties of entity BiDataSetEntity.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal the column's position in CREATE
         * TABLE and its cursor offset; only guid passes true as the primary key.
         */
        public final static Property guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property ownerId = new Property(1, String.class, "ownerId",
                false, "OWNER_ID");
        public final static Property setId = new Property(2, String.class, "setId", false,
                "SET_ID");
        public final static Property tableId = new Property(3, String.class, "tableId",
                false, "TABLE_ID");
        public final static Property tableName = new Property(4, String.class,
                "tableName", false, "TABLE_NAME");
        public final static Property tableType = new Property(5, String.class,
                "tableType", false, "TABLE_TYPE");
        public final static Property nameColumn = new Property(6, String.class,
                "nameColumn", false, "NAME_COLUMN");
        public final static Property xColumn = new Property(7, String.class, "xColumn",
                false, "X_COLUMN");
        public final static Property yColumn = new Property(8, String.class, "yColumn",
                false, "Y_COLUMN");
        public final static Property extColumn = new Property(9, String.class,
                "extColumn", false, "EXT_COLUMN");
        public final static Property sortColumn = new Property(10, String.class,
                "sortColumn", false, "SORT_COLUMN");
        public final static Property loadType = new Property(11, String.class,
                "loadType", false, "LOAD_TYPE");
        public final static Property loadHost = new Property(12, String.class,
                "loadHost", false, "LOAD_HOST");
        public final static Property loadState = new Property(13, String.class,
                "loadState", false, "LOAD_STATE");
        public final static Property loadTime = new Property(14, String.class,
                "loadTime", false, "LOAD_TIME");
        public final static Property createTime = new Property(15, String.class,
                "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(16, String.class,
                "updateTime", false, "UPDATE_TIME");
        public final static Property listIndex = new Property(17, String.class,
                "listIndex", false, "LISTINDEX");

    }


    public BiDataSetDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and every index. With true, rerunning on an existing
        // schema does nothing; with false, any existing table or index makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only OWNER_ID, SET_ID, TABLE_ID, TABLE_NAME and TABLE_TYPE are NOT NULL. GUID is a TEXT
        // PRIMARY KEY, so SQLite rejects a second row with the same GUID, and the other twelve
        // columns accept NULL.
        db.execSQL("CREATE TABLE "
                + constraint
                + "'"
                + TABLENAME
                + "' ("
                + "'GUID' TEXT PRIMARY KEY ,'OWNER_ID' TEXT NOT NULL,'SET_ID' TEXT NOT NULL,'TABLE_ID' TEXT NOT NULL,'TABLE_NAME' TEXT NOT NULL,'TABLE_TYPE' TEXT NOT NULL,'NAME_COLUMN' TEXT ,'X_COLUMN' TEXT ,'Y_COLUMN' TEXT ,'EXT_COLUMN' TEXT ,'SORT_COLUMN' TEXT ,'LOAD_TYPE' TEXT ,'LOAD_HOST' TEXT ,'LOAD_STATE' TEXT ,'LOAD_TIME' TEXT ,'CREATE_TIME' TEXT ,'UPDATE_TIME' TEXT ,'LISTINDEX' TEXT);");
        // SQLite index names share one namespace per database, so these names must not repeat
        // those of BiDataTableDao, which uses IDX_LOADTIME where this table uses IDX_LOAD_TIME.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OWNER_ID ON "
                + TABLENAME + " (OWNER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_SET_ID ON " + TABLENAME
                + " (SET_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_TABLE_ID ON "
                + TABLENAME + " (TABLE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LOAD_TIME ON "
                + TABLENAME + " (LOAD_TIME);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LISTINDEX ON "
                + TABLENAME + " (LISTINDEX);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so after this drop createTable can run
        // without IF NOT EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Rebuilds rather than migrates. oldVersion 15 drops every BI_DATASET row and recreates the
     * current schema empty, while 16 or later leaves the table untouched.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {

        if (oldVersion < 16) {
            BiDataSetDao.dropTable(db, true);
            BiDataSetDao.createTable(db, false);
        }


    }

    /**
     * offset is the cursor index of GUID, 0 for a plain query on this table, and each field reads
     * offset plus its ordinal into a freshly created entity.
     */
    @Override
    protected BiDataSetEntity readEntity(Cursor cursor, int offset) {
        BiDataSetEntity entity = new BiDataSetEntity();
        entity.setGuid(cursor.getString(offset + 0));//guid
        entity.setOwnerId(cursor.getString(offset + 1));//ownerId
        entity.setSetId(cursor.getString(offset + 2));//setId
        entity.setTableId(cursor.getString(offset + 3));//tableId
        entity.setTableName(cursor.getString(offset + 4));//tableName
        entity.setTableType(cursor.getString(offset + 5));//tableType
        entity.setNameColumn(cursor.getString(offset + 6));//nameColumn
        entity.setXColumn(cursor.getString(offset + 7));//xColumn
        entity.setYColumn(cursor.getString(offset + 8));//yColumn
        entity.setExtColumn(cursor.getString(offset + 9));//extColumn
        entity.setSortColumn(cursor.getString(offset + 10));//sortColumn
        entity.setLoadType(cursor.getString(offset + 11));//loadType
        entity.setLoadHost(cursor.getString(offset + 12));//loadHost
        entity.setLoadState(cursor.getString(offset + 13));//loadState
        entity.setLoadTime(cursor.getString(offset + 14));//loadTime
        entity.setCreateTime(cursor.getString(offset + 15));//createTime
        entity.setUpdateTime(cursor.getString(offset + 16));//updateTime
        entity.setListIndex(cursor.getString(offset + 17));//listIndex
        return entity;
    }

    /**
     * Parameter n carries ordinal n - 1. clearBindings removes the values left by the previous
     * entity on this reused statement. Android's bindString rejects null, so every getter must
     * return a non-null String before a save; the Map constructor's "" defaults meet that rule.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BiDataSetEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getOwnerId());
        stmt.bindString(3, entity.getSetId());
        stmt.bindString(4, entity.getTableId());
        stmt.bindString(5, entity.getTableName());
        stmt.bindString(6, entity.getTableType());
        stmt.bindString(7, entity.getNameColumn());
        stmt.bindString(8, entity.getXColumn());
        stmt.bindString(9, entity.getYColumn());
        stmt.bindString(10, entity.getExtColumn());
        stmt.bindString(11, entity.getSortColumn());
        stmt.bindString(12, entity.getLoadType());
        stmt.bindString(13, entity.getLoadHost());
        stmt.bindString(14, entity.getLoadState());
        stmt.bindString(15, entity.getLoadTime());
        stmt.bindString(16, entity.getCreateTime());
        stmt.bindString(17, entity.getUpdateTime());
        stmt.bindString(18, entity.getListIndex());
    }

    /**
     * Binds the same values as the SQLiteStatement overload, for greenDAO's DatabaseStatement
     * wrapper. Adding or reordering a column means changing both overloads and both readEntity
     * methods together.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, BiDataSetEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getOwnerId());
        stmt.bindString(3, entity.getSetId());
        stmt.bindString(4, entity.getTableId());
        stmt.bindString(5, entity.getTableName());
        stmt.bindString(6, entity.getTableType());
        stmt.bindString(7, entity.getNameColumn());
        stmt.bindString(8, entity.getXColumn());
        stmt.bindString(9, entity.getYColumn());
        stmt.bindString(10, entity.getExtColumn());
        stmt.bindString(11, entity.getSortColumn());
        stmt.bindString(12, entity.getLoadType());
        stmt.bindString(13, entity.getLoadHost());
        stmt.bindString(14, entity.getLoadState());
        stmt.bindString(15, entity.getLoadTime());
        stmt.bindString(16, entity.getCreateTime());
        stmt.bindString(17, entity.getUpdateTime());
        stmt.bindString(18, entity.getListIndex());
    }

    /**
     * isNull is checked first, so a NULL GUID yields null regardless of what getString does with
     * NULL.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * The key is the GUID the caller already set, so the insert's rowId does not become the key
     * and nothing is written back into the entity.
     */
    @Override
    protected String updateKeyAfterInsert(BiDataSetEntity object,
                                          long rowId) {
        return object.getGuid();
    }

    /**
     * Returns null for a null entity, whereas hasKey expects a non-null entity.
     */
    @Override
    protected String getKey(BiDataSetEntity entity) {
        return entity == null ? null : entity.getGuid();
    }

    /**
     * Refills an existing object in place with the same column layout, overwriting every field,
     * for the case where greenDAO refreshes an entity instead of creating one.
     */
    @Override
    protected void readEntity(Cursor cursor, BiDataSetEntity object, int offset) {
        object.setGuid(cursor.getString(offset + 0));//guid
        object.setOwnerId(cursor.getString(offset + 1));//ownerId
        object.setSetId(cursor.getString(offset + 2));//setId
        object.setTableId(cursor.getString(offset + 3));//tableId
        object.setTableName(cursor.getString(offset + 4));//tableName
        object.setTableType(cursor.getString(offset + 5));//tableType
        object.setNameColumn(cursor.getString(offset + 6));//nameColumn
        object.setXColumn(cursor.getString(offset + 7));//xColumn
        object.setYColumn(cursor.getString(offset + 8));//yColumn
        object.setExtColumn(cursor.getString(offset + 9));//extColumn
        object.setSortColumn(cursor.getString(offset + 10));//sortColumn
        object.setLoadType(cursor.getString(offset + 11));//loadType
        object.setLoadHost(cursor.getString(offset + 12));//loadHost
        object.setLoadState(cursor.getString(offset + 13));//loadState
        object.setLoadTime(cursor.getString(offset + 14));//loadTime
        object.setCreateTime(cursor.getString(offset + 15));//createTime
        object.setUpdateTime(cursor.getString(offset + 16));//updateTime
        object.setListIndex(cursor.getString(offset + 17));//listIndex
    }

    /**
     * Any non-null guid counts as a key, including "".
     */
    @Override
    protected boolean hasKey(BiDataSetEntity entity) {
        return entity.getGuid() != null;
    }

    /**
     * Returning true declares these entity objects mutable to greenDAO.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
