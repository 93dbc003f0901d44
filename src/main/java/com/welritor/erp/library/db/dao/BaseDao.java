/*
 * Abstract greenDAO DAO base that adds static helpers for creating a one-column index by running a
 * built CREATE INDEX statement.
 */
package com.welritor.erp.library.db.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class BaseDao<T, K> extends AbstractDao<T, K> {
    public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public BaseDao(DaoConfig config) {
        super(config);
    }

    public static void addColumnIndex(SQLiteDatabase db, String tableName, String columnName) {
        addColumnIndex(db, tableName, "", columnName);
    }

    /**
     * With tableName "T", uniqueValue "UNIQUE" and columnName "code", this runs "CREATE UNIQUE
     * INDEX IDX_T_CODE ON T (code);", because %S upper-cases the column only in the index name. An
     * empty uniqueValue leaves a double space that SQLite accepts. There is no IF NOT EXISTS, so
     * an existing index name makes execSQL throw.
     */
    public static void addColumnIndex(SQLiteDatabase db, String tableName, String uniqueValue, String columnName) {
        String sql = String.format("CREATE %s INDEX IDX_%s_%S ON %s (%s);", uniqueValue, tableName, columnName, tableName, columnName);
        db.execSQL(sql);
    }
}
