/*
 * greenDAO master for the system database that stores DBConn records. SystemOpenHelper creates the
 * DBConn table on first open and hands version changes to DBConnDao.upgradeTable. The master
 * registers DBConnDao so that each new SystemDaoSession can look up its config. Helper and master
 * share SCHEMA_VERSION, so raising it triggers onUpgrade on the next open.
 */
package com.welritor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welritor.android.db.dao.DBConnDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SystemDaoMaster extends BaseDaoMaster<SystemDaoSession> {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBConnDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBConnDao.dropTable(db, ifExists);
    }

    public static void upgradeAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        DBConnDao.upgradeTable(db, oldVersion, newVersion);
    }

    public static class SystemOpenHelper extends BaseOpenHelper {
        public SystemOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, SCHEMA_VERSION, factory);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false gives a plain CREATE TABLE, since SQLiteOpenHelper calls onCreate only
            // for a new database.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            upgradeAllTables(db, oldVersion, newVersion);
        }
    }

    public SystemDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // The session's createDaoConfig looks this class up in daoConfigMap, so it must be
        // registered here.
        registerDaoClass(DBConnDao.class);
    }

    @Override
    public SystemDaoSession newSession() {
        // The default overload uses a session-wide identity scope.
        return new SystemDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SystemDaoSession newSession(IdentityScopeType type) {
        return new SystemDaoSession(db, type, daoConfigMap);
    }
}
