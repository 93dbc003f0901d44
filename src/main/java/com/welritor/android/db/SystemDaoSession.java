/*
 * Session for the system database that exposes one DBConnDao. The DAO is built from a per-session
 * copy of the master's config and registered so that clear() empties its identity scope.
 */
package com.welritor.android.db;

import com.welritor.android.db.dao.DBConnDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SystemDaoSession extends BaseDaoSession {
    private final DBConnDao dbConnDao;

    public SystemDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db, type, daoConfigMap);

        DaoConfig dbConnDaoConfig = createDaoConfig(type, daoConfigMap, DBConnDao.class);
        dbConnDao = new DBConnDao(dbConnDaoConfig, this);
        // Registered under DBConn.class, the entity class this DAO stores.
        registerDao(dbConnDaoConfig, dbConnDao, DBConn.class);
    }

    public DBConnDao getDbConnDao() {
        return dbConnDao;
    }
}
