/*
 * Maps FacadesEntity objects to the Facades table for greenDAO. Properties fixes each field's
 * ordinal and column name, bindValues writes fields into statement slots in that order, and the
 * readEntity methods read them back in the same order from a cursor offset. The static
 * createTable, dropTable and upgradeTable methods manage the schema without needing a DAO
 * instance. createTable ends by inserting a default row keyed facade_terminal, and rows are keyed
 * by a caller-supplied text KEY rather than by the SQLite row id.
 */
package com.welritor.erp.library.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.auth.TerminalConfig;
import com.welritor.erp.library.db.entity.FacadesEntity;

import java.util.Calendar;

/**
 * DAO for table "Facades".
 */
public class FacadesDao extends AbstractDao<FacadesEntity, String> {

    /**
     * dropTable and the default-row insert use this constant, but createTable spells the table
     * name out literally, so the two must be kept in step.
     */
    public static final String TABLENAME = "Facades";

    /**
     * Properties of entity Facades.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal is the column's cursor position read by
         * readEntity and is one less than its bind index in bindValues.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * This column name must match the DBNUMBRE column created in createTable character for
         * character, or queries built from this property name a missing column.
         */
        public final static Property DBNumber = new Property(2, String.class, "dbNumber", false, "DBNUMBRE");
        public final static Property DBName = new Property(3, String.class, "dbName", false, "DBNAME");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        /**
         * A millisecond timestamp, as initCreatedTableData and the session manager store it.
         */
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
        /**
         * ATTRIBUTES is nullable and upgradeTable adds it to older tables, so rows written before
         * that upgrade read back null here.
         */
        public final static Property Attributes = new Property(6, String.class, "attributes", false, "ATTRIBUTES");
    }


    public FacadesDao(DaoConfig config) {
        super(config);
    }

    public FacadesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With the empty prefix, the CREATE throws an SQLException if the table exists. With "IF
        // NOT EXISTS " it does nothing, but initCreatedTableData below still runs and its insert
        // then meets the existing facade_terminal key.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'Facades' ("
                + "'KEY' TEXT PRIMARY KEY ,"
                + "'URL' TEXT NOT NULL,"
                + "'DBNUMBRE' TEXT ,"
                + "'DBNAME' TEXT ,"
                + "'TOKEN' TEXT ,"
                + "'UPDATED' INTEGER  NOT NULL ,"
                + "'ATTRIBUTES' TEXT);");

        // The same prefix guards the index, so a repeated call with ifNotExists true skips both
        // statements.
        db.execSQL("CREATE INDEX " + constraint + "IDX_Facades_Cookies_KEY ON Facades (KEY);");
        // Runs after every successful create, including the rebuild in upgradeTable, so a new
        // table is seeded with the default facade row whenever the insert succeeds.
        initCreatedTableData(db);
    }

    /**
     * Inserts the default terminal facade row.
     */
    public static void initCreatedTableData(SQLiteDatabase db) {
        String facadeName = "facade_terminal";
        ContentValues tmp = new ContentValues();
        ContentValues values = new ContentValues();
        // The key is fixed, so a second seed insert conflicts with the primary key.
        values.put(Properties.Key.columnName, facadeName);
        // URL is NOT NULL, so the row is stored only when getServerUrl returns a non-null value.
        values.put(Properties.Url.columnName, TerminalConfig.getServerUrl());
        values.put(Properties.DBNumber.columnName, "");
        values.put(Properties.DBName.columnName, "");
        values.put(Properties.Token.columnName, "");
        // A millisecond value, read back whole by readEntity through getLong.
        values.put(Properties.Updated.columnName, Calendar.getInstance().getTimeInMillis());
        // ATTRIBUTES is not put, so the seeded row stores NULL there.
        tmp.putAll(values);
        // SQLiteDatabase.insert reports a constraint failure by returning -1 instead of throwing,
        // and the result is not checked here.
        db.insert(TABLENAME, null, tmp);

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * A move to version 6, or from versions 2 to 5 past version 6, adds the ATTRIBUTES column; any
     * other newVersion with oldVersion below 2 rebuilds the table and loses its rows. The
     * add-column branch is checked first, so an upgrade from version 1 straight to 6 only adds the
     * column.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Worked cases: 3 to 7 takes the first branch and adds the column, 1 to 7 takes the second
        // and rebuilds, and 6 to 7 matches neither, so the table is left unchanged.
        if (newVersion == 6 || (oldVersion >= 2 && oldVersion < 6 && newVersion > 6)) {
            String addColumn = "ALTER TABLE Facades ADD COLUMN " + Properties.Attributes.columnName + " TEXT";
            db.execSQL(addColumn);
        } else if (oldVersion < 2) {
            dropTable(db, true);
            // The drop just before removes the table, so creating without IF NOT EXISTS does not
            // meet an existing one. The rebuilt table already has ATTRIBUTES and is seeded again.
            createTable(db, false);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FacadesEntity entity) {
        // Clears slots left from a previous entity when greenDAO reuses the statement.
        stmt.clearBindings();
        // Bind indexes are 1-based, one more than each Properties ordinal; for example KEY is
        // ordinal 0 and slot 1, and ATTRIBUTES is ordinal 6 and slot 7.
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getDbNumber());
        stmt.bindString(4, entity.getDbName());
        stmt.bindString(5, entity.getToken());
        stmt.bindLong(6, entity.getUpdated());
        stmt.bindString(7, entity.getAttributes());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FacadesEntity entity) {
        // Same slot layout as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getDbNumber());
        stmt.bindString(4, entity.getDbName());
        stmt.bindString(5, entity.getToken());
        stmt.bindLong(6, entity.getUpdated());
        stmt.bindString(7, entity.getAttributes());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY sits at the entity's first column, so offset + 0 is read, and SQL NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(FacadesEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(FacadesEntity entity) {
        // greenDAO's save-style calls use this to choose update over insert, so any non-null KEY
        // counts as an existing row.
        return entity.getKey() != null;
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
    public FacadesEntity readEntity(Cursor cursor, int offset) {
        FacadesEntity entity = new FacadesEntity();
        // offset is where this entity's columns begin in the cursor row; with offset 0, KEY is
        // read from column 0 and ATTRIBUTES from column 6.
        entity.setKey(cursor.getString(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setDbNumber(cursor.getString(offset + 2));
        entity.setDbName(cursor.getString(offset + 3));
        entity.setToken(cursor.getString(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setAttributes(cursor.getString(offset + 6));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FacadesEntity entity, int offset) {
        // Overwrites every field of an instance greenDAO already holds, in the same column order
        // as the other readEntity.
        entity.setKey(cursor.getString(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setDbNumber(cursor.getString(offset + 2));
        entity.setDbName(cursor.getString(offset + 3));
        entity.setToken(cursor.getString(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setAttributes(cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(FacadesEntity entity, long rowId) {
        // rowId is ignored because the entity's own text KEY identifies the row.
        return entity.getKey();
    }
}
