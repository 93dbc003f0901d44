/*
 * Maps CloudSessionEntity rows to the CLOUD_SESSION table, keyed by the text column GUID, with a
 * token, a text EXPIRY and two time columns. Property ordinals, CREATE TABLE order, 1-based bind
 * positions and 0-based cursor offsets all follow the same five-column order. DaoMaster calls the
 * static create, drop and upgrade methods. An upgrade from a stored version below 12 drops the
 * table and its rows and recreates it.
 */
package com.welritor.erp.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.db.entity.CloudSessionEntity;

/**
 DAO for table "CLOUD_SESSION".
*/
public class CloudSessionDao extends AbstractDao<CloudSessionEntity, String> {

    public static final String TABLENAME = "CLOUD_SESSION";

    /**
     * Properties of entity CloudSessionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals match the cursor offsets used in readEntity.
         */
        public final static Property guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property expiry = new Property(2, String.class, "expiry", false, "EXPIRY");
        public final static Property createTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public CloudSessionDao(DaoConfig config) {
        super(config);
    }
    
    public CloudSessionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix covers both the table and its index, so a repeated call with ifNotExists true
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key is NOT NULL, and EXPIRY is stored as text rather than a
        // number.
        db.execSQL("CREATE TABLE " + constraint + "'CLOUD_SESSION' (" + //
                "'GUID' TEXT PRIMARY KEY ," + // 0: guid
                "'TOKEN' TEXT NOT NULL," + // 1: token
                "'EXPIRY' TEXT NOT NULL," + // 2: expiry
                "'CREATE_TIME' INTEGER  NOT NULL ," + // 3: createTime
                "'UPDATE_TIME' INTEGER  NOT NULL);"); // 4: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CLOUD_SESSION_GUID ON CLOUD_SESSION" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * The threshold is the literal 12, not a DaoMaster constant: oldVersion 11 rebuilds the table
     * empty, while 12 or higher keeps it.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 12) {
            dropTable(db, true);
            createTable(db, false);
        }
    }

    /**
     * Statements are reused, so old bindings are cleared first. Android's bindString rejects null,
     * so guid, token and expiry must all be set.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudSessionEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getToken());
        stmt.bindString(3, entity.getExpiry());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    /**
     * Same bindings for greenDAO's DatabaseStatement wrapper; it must stay in step with the
     * overload above.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, CloudSessionEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getGuid());
        stmt.bindString(2, entity.getToken());
        stmt.bindString(3, entity.getExpiry());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    /**
     * A SQL NULL key comes back as null rather than being read as a string.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Reads five columns starting at offset, so the entity can sit inside a wider joined row.
     */
    @Override
    protected CloudSessionEntity readEntity(Cursor cursor, int offset) {
        CloudSessionEntity entity = new CloudSessionEntity();
        entity.setGuid(cursor.getString(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setExpiry(cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        return entity;
    }
     
    /**
     * Refills an entity already in memory, used when greenDAO refreshes it.
     */
    @Override
    protected void readEntity(Cursor cursor, CloudSessionEntity entity, int offset) {
        entity.setGuid(cursor.getString(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setExpiry(cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
     }
    
    /**
     * The GUID is the key, so the rowid from the insert is not used.
     */
    @Override
    protected String updateKeyAfterInsert(CloudSessionEntity entity, long rowId) {
        return entity.getGuid();
    }
    
    @Override
    protected String getKey(CloudSessionEntity entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean hasKey(CloudSessionEntity entity) {
        // Not null-safe, unlike getKey.
        return entity.getGuid() != null;
    }

    /**
     * Allows update and refresh by key for these entities.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
