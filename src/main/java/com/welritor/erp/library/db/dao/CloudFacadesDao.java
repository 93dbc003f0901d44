/*
 * Maps CloudFacadesEntity rows to the CLOUD_FACADES table, keyed by the text column KEY. Property
 * ordinals, the CREATE TABLE column order, the 1-based bind positions and the 0-based cursor
 * offsets all follow the same ten-column order, so a new column has to be added at the same
 * position in each of them. The table is built and dropped through static methods that DaoMaster
 * calls. upgradeTable rebuilds it, losing its rows, when the stored version is older than
 * DaoMaster.SCHEMA_VERSION_CLOUD_FACADE.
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

import com.welritor.erp.library.db.entity.CloudFacadesEntity;

/**
 DAO for table "CLOUD_FACADES".
*/
public class CloudFacadesDao extends AbstractDao<CloudFacadesEntity, String> {

    public static final String TABLENAME = "CLOUD_FACADES";

    /**
     * Properties of entity CloudFacadesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal equals the cursor offset read in readEntity
         * and the bind position minus one.
         */
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property facadeUrl = new Property(2, String.class, "facadeUrl", false, "FACADE_URL");
        public final static Property facadeAdapter = new Property(3, String.class, "facadeAdapter", false, "FACADE_ADAPTER");
        public final static Property erpUserCode = new Property(4, String.class, "erpUserCode", false, "ERP_USER_CODE");
        public final static Property md5Guid = new Property(5, String.class, "md5Guid", false, "MD5_GUID");
        public final static Property state = new Property(6, String.class, "state", false, "STATE");
        public final static Property createTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property grantType = new Property(9, String.class, "grantType", false, "GRANT_TYPE");
    }


    public CloudFacadesDao(DaoConfig config) {
        super(config);
    }
    
    public CloudFacadesDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so a second call with ifNotExists
        // true is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME, CREATE_TIME and UPDATE_TIME reject NULL, so inserts fail unless the entity
        // supplies them.
        db.execSQL("CREATE TABLE " + constraint + "'CLOUD_FACADES' (" + //
                "'KEY' TEXT PRIMARY KEY ," + // 0: key
                "'NAME' TEXT NOT NULL," + // 1: name
                "'FACADE_URL' TEXT ," + // 2: facadeUrl
                "'FACADE_ADAPTER' TEXT ," + // 3: facadeAdapter
                "'ERP_USER_CODE' TEXT ," + // 4: erpUserCode
                "'MD5_GUID' TEXT ," + // 5: md5Guid
                "'STATE' TEXT ," + // 6: state
                "'CREATE_TIME' INTEGER  NOT NULL ," + // 7: createTime
                "'UPDATE_TIME' INTEGER  NOT NULL ," + // 8: updateTime
                "'GRANT_TYPE' TEXT );"); // 9: grantType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CLOUD_FACADES_KEY ON CLOUD_FACADES" +
                " (KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * With oldVersion 13 (below 14) the table is dropped and recreated empty; from 14 upward it is
     * left untouched.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < DaoMaster.SCHEMA_VERSION_CLOUD_FACADE) {
            // The drop tolerates a missing table, and the create can omit IF NOT EXISTS because
            // the table was just removed.
            dropTable(db, true);
            createTable(db, false);
        }
    }

    /**
     * Clears earlier bindings because greenDAO reuses compiled statements. Positions 1 to 10
     * follow the column order. Android's bindString rejects null, so every string field must be
     * set before insert or update.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudFacadesEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getFacadeUrl());
        stmt.bindString(4, entity.getFacadeAdapter());
        stmt.bindString(5, entity.getErpUserCode());
        stmt.bindString(6, entity.getMd5Guid());
        stmt.bindString(7, entity.getState());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindString(10, entity.getGrantType());
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper; both must
     * bind the same positions.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, CloudFacadesEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getFacadeUrl());
        stmt.bindString(4, entity.getFacadeAdapter());
        stmt.bindString(5, entity.getErpUserCode());
        stmt.bindString(6, entity.getMd5Guid());
        stmt.bindString(7, entity.getState());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindString(10, entity.getGrantType());
    }

    /**
     * Returns null when the KEY column is SQL NULL instead of reading it.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the ten columns starting at offset; the offset lets greenDAO read
     * entities out of joined result rows.
     */
    @Override
    protected CloudFacadesEntity readEntity(Cursor cursor, int offset) {
        CloudFacadesEntity entity = new CloudFacadesEntity();
        entity.setKey(cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setFacadeUrl(cursor.getString(offset + 2));
        entity.setFacadeAdapter(cursor.getString(offset + 3));
        entity.setErpUserCode(cursor.getString(offset + 4));
        entity.setMd5Guid(cursor.getString(offset + 5));
        entity.setState(cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setGrantType(cursor.getString(offset + 9));
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place, which greenDAO uses when refreshing an entity
     * already held in memory.
     */
    @Override
    protected void readEntity(Cursor cursor, CloudFacadesEntity entity, int offset) {
        entity.setKey(cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setFacadeUrl(cursor.getString(offset + 2));
        entity.setFacadeAdapter(cursor.getString(offset + 3));
        entity.setErpUserCode(cursor.getString(offset + 4));
        entity.setMd5Guid(cursor.getString(offset + 5));
        entity.setState(cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setGrantType(cursor.getString(offset + 9));
     }
    
    /**
     * The key is the entity's own string, so the SQLite rowid is ignored after insert.
     */
    @Override
    protected String updateKeyAfterInsert(CloudFacadesEntity entity, long rowId) {
        return entity.getKey();
    }
    
    @Override
    protected String getKey(CloudFacadesEntity entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean hasKey(CloudFacadesEntity entity) {
        // Unlike getKey, this dereferences the entity without a null check.
        return entity.getKey() != null;
    }

    /**
     * Returning true lets greenDAO run update and refresh on these entities by key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
