package com.welritor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import c.a.a.b.c_2;
import c.a.a.b_2;
import c.a.a.c.d;

/**
 * Base for masters that wrap a raw SQLiteDatabase in c_2 before passing it up; subclasses supply
 * the sessions, typed as T.
 */
public abstract class BaseDaoMaster<T extends BaseDaoSession> extends b_2 {
    public BaseDaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(new c_2(db), schemaVersion);
    }

    /**
     * Empty onCreate and onUpgrade mean a subclass that does not override them gets no tables and
     * no migration.
     */
    public abstract static class BaseOpenHelper extends SQLiteOpenHelper {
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
    public abstract T newSession(d type);
}
