/*
 * Process-wide registry that maps connection names to DBConn records. Names map to guids in the
 * "dbconns" SharedPreferences, mirrored in the conns map. The records live in a separate system
 * database named after the MD5 of the package name plus ".sys". The constructor opens that helper
 * and loads the map; putConn writes both the record and the name, and getDbConn and verify read
 * them back.
 */
package com.welritor.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.db.dao.DBConnDao;
import com.welritor.android.helper.MD5Helper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBConnManager {
    public static final String PREFERENCE_NAME = "dbconns";
    private static volatile DBConnManager instance = null;
    /**
     * Maps connection name to guid; load rebuilds it after every write.
     */
    private final HashMap<String, String> conns = new HashMap<>();
    /**
     * Set by load; getConn and hasConn call load first while it is false.
     */
    private boolean loaded = false;
    private SystemDaoMaster.SystemOpenHelper helper;

    private DBConnManager() {
        conn();
        load();
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static DBConnManager getInstance() {
        // Double-checked locking; the local copy avoids a second volatile read once the instance
        // is set.
        DBConnManager localInstance = instance;
        if (localInstance == null) {
            synchronized (DBConnManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DBConnManager();
                }
            }
        }
        return localInstance;
    }

    public DBConn checkAndUpdate(String connName, DBConn dbConn) {
        // Returns the stored record when it matches dbConn by compare; otherwise stores dbConn
        // under connName and returns it. A match can therefore be a different object carrying
        // different times.
        if (hasConn(connName)) {
            DBConn old = getDbConn(connName);
            if ((old != null) && old.compare(dbConn)) {
                return old;
            }
        }
        putConn(connName, dbConn);
        return dbConn;
    }

    /**
     * Reloading rebuilds conns from the preferences, so names that were cleared no longer resolve.
     */
    public void clear() {
        getPreferences().edit().clear().commit();
        load();
    }

    /**
     * After close, helper stays null until conn() runs again, and openReadableDb and
     * openWritableDb need it.
     */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public synchronized void conn() {
        Context ctx = ApplicationLoader.applicationContext;
        String dbName = MD5Helper.createMD5(ctx.getPackageName()) + ".sys";
        helper = new SystemDaoMaster.SystemOpenHelper(ctx, dbName, null);
    }

    public String getConn(String connName) {
        if (!loaded) {
            load();
        }
        return conns.containsKey(connName) ? conns.get(connName) : null;
    }

    public DBConn getDbConn(String connName) {
        String guid = getConn(connName);
        DBConn dbConn;
        // An unknown name or an empty guid yields null without touching the database; unique()
        // gives null when no row has the guid.
        if (!TextUtils.isEmpty(guid)) {
            QueryBuilder<DBConn> queryBuilder = openReadableDb().getDbConnDao().queryBuilder();
            queryBuilder.where(DBConnDao.Properties.Guid.eq(guid));
            dbConn = queryBuilder.unique();
        } else {
            dbConn = null;
        }
        return dbConn;
    }

    public boolean hasConn(String connName) {
        if (!loaded) {
            load();
        }
        return conns.containsKey(connName);
    }

    /**
     * Rebuilds conns from the stored keys; a missing or non-string value reads as
     * "".
     */
    public void load() {
        SharedPreferences shared = getPreferences();
        Map<String, ?> values = shared.getAll();
        // Cleared first so that names removed from the preferences also disappear from the map.
        conns.clear();
        for (String key : values.keySet()) {
            conns.put(key, shared.getString(key, ""));
        }
        loaded = true;
    }

    protected SystemDaoMaster onCreateDaoMaster(SQLiteDatabase db) {
        return new SystemDaoMaster(db);
    }

    public synchronized SystemDaoSession openReadableDb() {
        // Each call builds a fresh master and session, so separate calls do not share an identity
        // scope.
        return onCreateDaoMaster(helper.getReadableDatabase()).newSession();
    }

    public synchronized SystemDaoSession openWritableDb() {
        return onCreateDaoMaster(helper.getWritableDatabase()).newSession();
    }

    public void putConn(String connName, DBConn dbConn) {
        // The record is written before the name, so an insert that throws leaves the name's
        // mapping unchanged.
        openWritableDb().getDbConnDao().insertOrReplace(dbConn);
        putConn(connName, dbConn.getId());
    }

    public void putConn(String connName, String guid) {
        // commit() writes synchronously, and load() then refreshes conns from the saved values.
        getPreferences().edit().putString(connName, guid).commit();
        load();
    }

    public boolean verify(String connName, DBConn dbConn) {
        // Returns true only when a record is stored under connName and equals dbConn field by
        // field.
        if (hasConn(connName)) {
            DBConn old = getDbConn(connName);
            if ((old != null) && old.compare(dbConn)) {
                return true;
            }
        }
        return false;
    }
}
