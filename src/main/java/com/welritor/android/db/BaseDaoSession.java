package com.welritor.android.db;

import android.database.sqlite.SQLiteDatabase;

import c.a.a.c.d;
import c.a.a.c_2;
import c.a.a.d.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseDaoSession extends c_2 {
    private final List<a_2> daoConfigs = new ArrayList<>();

    public BaseDaoSession(SQLiteDatabase db) {
        super(new c.a.a.b.c_2(db));
    }

    /**
     * The type and daoConfigMap arguments are ignored here; subclasses pass them to
     * createDaoConfig themselves.
     */
    public BaseDaoSession(SQLiteDatabase db, d type, Map<Class<? extends c.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(new c.a.a.b.c_2(db));
    }

    public BaseDaoSession(c.a.a.b.a_2 db, d type, Map<Class<? extends c.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);
    }

    /**
     * Clears only configs added through registerDao; DAOs registered any other way are left alone.
     */
    public void clear() {
        for (a_2 config : daoConfigs) {
            config.a().clear();
        }
    }

    protected a_2 createDaoConfig(d type, Map<Class<? extends c.a.a.a_2<?, ?>>, a_2> daoConfigMap, Class<? extends c.a.a.a_2<?, ?>> daoClass) {
        // Clones so that setting the type touches only this session's copy, not the shared map
        // entry. Throws NullPointerException if daoClass is absent from the map.
        a_2 config = daoConfigMap.get(daoClass).clone();
        config.a(type);
        return config;
    }

    /**
     * Both steps are needed: daoConfigs feeds clear(), and the superclass registration links the
     * entity class to its DAO.
     */
    protected <T> void registerDao(a_2 config, c.a.a.a_2<T, ?> dao, Class<T> daoClass) {
        daoConfigs.add(config);
        registerDao(daoClass, dao);
    }
}
