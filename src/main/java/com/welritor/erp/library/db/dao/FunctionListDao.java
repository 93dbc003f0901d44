/*
 * Maps FunctionListEntity objects to the FunctionList table for greenDAO, keyed by a text GUID
 * with a PARENTGUID column beside it. Properties sets each field's ordinal, bindValues writes
 * fields into 1-based statement slots in that order, and readEntity reads them back from 0-based
 * cursor offsets, so the three must change together. The static createTable, dropTable and
 * upgradeTable methods manage the schema, and createTable leaves the new table empty.
 */
package com.welritor.erp.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.db.entity.FunctionListEntity;

/**
 * DAO for table "FunctionList".
 */
public class FunctionListDao extends AbstractDao<FunctionListEntity, String> {

    /**
     * Every statement in this class builds the table name from this constant.
     */
    public static final String TABLENAME = "FunctionList";

    /**
     * Properties of entity FunctionList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the text primary key, so keys are supplied by the caller rather than
         * generated.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentGuid = new Property(3, String.class, "parentGuid", false, "PARENTGUID");
        /**
         * Declared as int; bindValues widens it through bindLong into the INTEGER column.
         */
        public final static Property Updated = new Property(4, int.class, "updated", false, "UPDATED");
    }


    public FunctionListDao(DaoConfig config) {
        super(config);
    }

    public FunctionListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);

    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With the empty prefix, the CREATE throws an SQLException if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'GUID' TEXT PRIMARY KEY ,"
                + "'CODE' TEXT NOT NULL,"
                + "'NAME' TEXT ,"
                + "'PARENTGUID' TEXT ,"
                + "'UPDATED' INTEGER NOT NULL );");

        // Indexes CODE rather than the key, producing an index named IDX_FunctionList_CODE.
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_CODE ON " + TABLENAME + " (CODE);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Only oldVersion 2 or below rebuilds the table and empties it. For example, 2 to 5 rebuilds,
     * while 3 to 5 leaves the table and its rows unchanged.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 2) {
            // Without IF EXISTS this throws an SQLException if the table is missing, so this path
            // requires the old database to contain FunctionList.
            dropTable(db, false);
            createTable(db, false);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FunctionListEntity entity) {
        stmt.clearBindings();

        // Slot numbers are Properties ordinals plus one; for example GUID is slot 1 and UPDATED is
        // slot 5.
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getParentGuid());
        stmt.bindLong(5, entity.getUpdated());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FunctionListEntity entity) {
        // Same slot layout as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getParentGuid());
        stmt.bindLong(5, entity.getUpdated());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // GUID is the first column of the entity's span, and SQL NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(FunctionListEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(FunctionListEntity entity) {
        // greenDAO's save-style calls treat a non-null GUID as an existing row and update it.
        return entity.getGuid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO refresh and update entity instances in place.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public FunctionListEntity readEntity(Cursor cursor, int offset) {
        FunctionListEntity entity = new FunctionListEntity();
        // offset is where this entity's columns begin; with offset 0, GUID comes from column 0 and
        // UPDATED from column 4.
        entity.setGuid(cursor.getString(offset + 0));
        entity.setCode(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setParentGuid(cursor.getString(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FunctionListEntity entity, int offset) {
        // Overwrites every field of an instance greenDAO already holds, in the same order.
        entity.setGuid(cursor.getString(offset + 0));
        entity.setCode(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setParentGuid(cursor.getString(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(FunctionListEntity entity, long rowId) {
        // rowId is ignored because the GUID identifies the row.
        return entity.getGuid();
    }

}
