package com.welritor.android.db;

import c.a.a.b.a_2;
import c.a.a.c.d;

import com.welritor.android.db.dao.DBConnDao;

import java.util.Map;

public class SystemDaoSession extends BaseDaoSession {
    private final DBConnDao dbConnDao;

    /**
     * The config is cloned per session, so its identity scope, set from type, is not shared with
     * other sessions.
     */
    public SystemDaoSession(a_2 db, d type, Map<Class<? extends c.a.a.a_2<?, ?>>, c.a.a.d.a_2> daoConfigMap) {
        super(db, type, daoConfigMap);

        c.a.a.d.a_2 dbConnDaoConfig = createDaoConfig(type, daoConfigMap, DBConnDao.class);
        dbConnDao = new DBConnDao(dbConnDaoConfig, this);
        registerDao(dbConnDaoConfig, dbConnDao, DBConn.class);
    }

    public DBConnDao getDbConnDao() {
        return dbConnDao;
    }
}
