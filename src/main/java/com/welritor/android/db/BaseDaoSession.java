/*
 * Base session that keeps every DaoConfig it registers, so clear() can empty each identity scope.
 * Subclasses call createDaoConfig to get a per-session copy, build their DAO from it, then pass
 * both to registerDao.
 */
package com.welritor.android.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class BaseDaoSession extends AbstractDaoSession {
    /**
     * Only registerDao fills this list, and clear() walks it.
     */
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    public BaseDaoSession(SQLiteDatabase db) {
        super(new StandardDatabase(db));
    }

    public BaseDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(new StandardDatabase(db));
    }

    public BaseDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
    }

    public void clear() {
        for (DaoConfig config : daoConfigs) {
            config.getIdentityScope().clear();
        }
    }

    protected DaoConfig createDaoConfig(IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<? extends AbstractDao<?, ?>> daoClass) {
        // Cloning keeps this session's identity scope apart from the master's shared config.
        // daoClass must be a key in daoConfigMap; otherwise get returns null and the clone call
        // throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    protected <T> void registerDao(DaoConfig config, AbstractDao<T, ?> dao, Class<T> daoClass) {
        // The config is recorded first so that clear() reaches the scope of every DAO registered
        // this way.
        daoConfigs.add(config);
        registerDao(daoClass, dao);
    }
}
