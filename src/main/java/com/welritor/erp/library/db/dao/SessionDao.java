/*
 * Maps SessionEntity objects to the Sessions table for greenDAO, each row keyed by a text KEY and
 * holding a token, a binary user-info blob and an update time. Properties fixes the ordinals that
 * bindValues uses as 1-based statement slots and readEntity as 0-based cursor offsets. The static
 * schema methods create, drop and rebuild the table, and any upgrade discards every stored
 * session.
 */
package com.welritor.erp.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.db.entity.SessionEntity;

/**
 * DAO for table "Sessions".
 */
public class SessionDao extends AbstractDao<SessionEntity, String> {

    public static final String TABLENAME = "Sessions";

    /**
     * Properties of entity Sessions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        /**
         * The bytes are stored as a BLOB through bindBlob and read back with getBlob; this class
         * never interprets them.
         */
        public final static Property UserInfo = new Property(2, byte[].class, "userInfo", false, "USER_INFO");

        /**
         * Held as a long, so bindLong stores it without narrowing into the NOT NULL column.
         */
        public final static Property Updated = new Property(3, long.class, "updated", false, "UPDATED");
    }


    public SessionDao(DaoConfig config) {
        super(config);
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With the empty prefix, the CREATE throws an SQLException if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'KEY' TEXT PRIMARY KEY ,"
                + "'TOKEN' TEXT ,"
                + "'USER_INFO' BLOB ,"
                + "'UPDATED' INTEGER NOT NULL );");

        // Creates an index named IDX_Sessions_KEY on the key column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_KEY ON " + TABLENAME + " (KEY);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * The version numbers are not consulted: every upgrade, whether 5 to 6 or 1 to 6, drops the
     * table and loses all sessions.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets a database without the table still upgrade, and the create that follows
        // needs no IF NOT EXISTS because the drop has just removed the table.
        dropTable(db, true);
        createTable(db, false);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, SessionEntity entity) {
        stmt.clearBindings();

        // Slot numbers are Properties ordinals plus one; USER_INFO is slot 3 and UPDATED slot 4.
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getToken());
        // Blob slot for the raw user-info bytes.
        stmt.bindBlob(3, entity.getUserInfo());
        stmt.bindLong(4, entity.getUpdated());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        stmt.clearBindings();
        // Same slot layout as the DatabaseStatement overload; the two must be changed together.
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getToken());
        stmt.bindBlob(3, entity.getUserInfo());
        stmt.bindLong(4, entity.getUpdated());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY is the first column of the entity's span, and SQL NULL gives null.
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        return key;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SessionEntity entity) {
        if (entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(SessionEntity entity) {
        // greenDAO's save-style calls treat a non-null KEY as an existing row and update it.
        return entity.getKey() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity();
        // With offset 0, KEY is read from column 0 and UPDATED from column 3.
        entity.setKey(cursor.getString(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setUserInfo(cursor.getBlob(offset + 2));
        entity.setUpdated(cursor.getLong(offset + 3));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        // Overwrites every field of an instance greenDAO already holds, in the same order.
        entity.setKey(cursor.getString(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setUserInfo(cursor.getBlob(offset + 2));
        entity.setUpdated(cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(SessionEntity entity, long rowId) {
        // rowId is ignored because the entity's text KEY identifies the row.
        return entity.getKey();
    }

}
