/*
 * Defines the schema for the greenDAO database. The class registers seven DAOs and creates
 * sessions over them. Its nested SQLiteOpenHelper creates every table on a new file and on upgrade
 * passes oldVersion to each DAO's upgradeTable. A change to a DAO's table must be reflected in
 * SCHEMA_VERSION and in that DAO's upgrade threshold, or existing files keep the old layout.
 */
package com.welritor.erp.library.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.welritor.erp.library.chart.db.dao.BiDataSetDao;
import com.welritor.erp.library.chart.db.dao.BiDataTableDao;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Version thresholds shared with the DAOs' upgradeTable methods; CloudFacadesDao compares
     * against SCHEMA_VERSION_CLOUD_FACADE.
     */
    public static final int SCHEMA_VERSION_BI_CHART = 16;
    public static final int SCHEMA_VERSION_FACADE_REMEMBER = 11;
    public static final int SCHEMA_VERSION_CLOUD_FACADE = 14;

    public static final int SCHEMA_VERSION_160622 = 6;
    public static final int SCHEMA_VERSION_160720 = 8;
    /**
     * This is the version handed to SQLiteOpenHelper; raising it makes existing files run
     * onUpgrade at their next open.
     */
    public static final int SCHEMA_VERSION = SCHEMA_VERSION_BI_CHART;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FacadesDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        FunctionListDao.createTable(db, ifNotExists);
        CloudFacadesDao.createTable(db, ifNotExists);
        CloudSessionDao.createTable(db, ifNotExists);
        BiDataSetDao.createTable(db, ifNotExists);
        BiDataTableDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FacadesDao.dropTable(db, ifExists);
        SessionDao.dropTable(db, ifExists);
        FunctionListDao.dropTable(db, ifExists);
        CloudFacadesDao.dropTable(db, ifExists);
        CloudSessionDao.dropTable(db, ifExists);
        BiDataSetDao.dropTable(db, ifExists);
        BiDataTableDao.dropTable(db, ifExists);
    }

    /**
     * Each DAO decides from oldVersion whether to rebuild, so only tables past their threshold
     * lose data. For oldVersion 13, CLOUD_FACADES is rebuilt (13 < 14) and CLOUD_SESSION is kept
     * (13 is not below 12).
     */
    public static void upgradeAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        FacadesDao.upgradeTable(db, oldVersion, newVersion);
        SessionDao.upgradeTable(db, oldVersion, newVersion);
        FunctionListDao.upgradeTable(db, oldVersion, newVersion);
        CloudFacadesDao.upgradeTable(db, oldVersion, newVersion);
        CloudSessionDao.upgradeTable(db, oldVersion, newVersion);
        BiDataSetDao.upgradeTable(db, oldVersion, newVersion);
        BiDataTableDao.upgradeTable(db, oldVersion, newVersion);
    }

    /**
     * Registration fills daoConfigMap, which DaoSession reads; every DAO listed here must also be
     * built in DaoSession, and the reverse.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(FacadesDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(FunctionListDao.class);
        registerDaoClass(CloudFacadesDao.class);
        registerDaoClass(CloudSessionDao.class);
        registerDaoClass(BiDataSetDao.class);
        registerDaoClass(BiDataTableDao.class);
    }

    /**
     * Session identity scope caches loaded entities by key for the life of the returned session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link onCreate(SQLiteDatabase)
     * 
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the file has no schema yet, so tables are created without IF NOT EXISTS.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Upgrades the tables table by table via {@link #upgradeAllTables(SQLiteDatabase, int, int)}. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * SQLiteOpenHelper calls this inside a transaction when the stored version is below
         * SCHEMA_VERSION. No onDowngrade is overridden, so opening a newer file keeps the default
         * behaviour, which throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            upgradeAllTables(db, oldVersion, newVersion);
        }
    }

}
