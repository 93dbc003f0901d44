/*
 * Adapts greenDAO's master to Android's SQLiteDatabase. The constructor wraps the raw handle in
 * StandardDatabase, and the nested open helper gives subclasses empty create and upgrade hooks to
 * override. Subclasses return their own session type T from both newSession overloads, so callers
 * get typed DAO access without casts.
 */
package com.welritor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Base for masters that wrap a raw SQLiteDatabase in StandardDatabase before passing it up;
 * subclasses supply the sessions, typed as T.
 */
public abstract class BaseDaoMaster<T extends BaseDaoSession> extends AbstractDaoMaster {
    public BaseDaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(new StandardDatabase(db), schemaVersion);
    }

    public abstract static class BaseOpenHelper extends SQLiteOpenHelper {
        /**
         * Takes the schema version before the cursor factory and passes them to SQLiteOpenHelper
         * in its own order.
         */
        public BaseOpenHelper(Context context, String name, int schemaVersion, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, schemaVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public abstract T newSession();

    @Override
    public abstract T newSession(IdentityScopeType type);
}
