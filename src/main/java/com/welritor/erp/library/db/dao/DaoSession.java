/*
 * Holds one DAO per table for a single database connection, each with its own copy of the master's
 * DaoConfig and an identity scope of the requested type. The constructor clones each config and
 * sets its scope, then builds the DAO on it and registers it by entity class so generic session
 * calls can find it. clear empties the caches of all seven DAOs.
 */
package com.welritor.erp.library.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.chart.model.BiDataSetEntity;
import com.welritor.erp.library.chart.model.BiDataTableEntity;
import com.welritor.erp.library.chart.db.dao.BiDataSetDao;
import com.welritor.erp.library.chart.db.dao.BiDataTableDao;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.db.entity.CloudSessionEntity;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.FunctionListEntity;
import com.welritor.erp.library.db.entity.SessionEntity;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so each session's identity scope is separate from those of other
     * sessions over the same DaoMaster.
     */
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig facadeDaoConfig;
    private final DaoConfig functionListDaoConfig;
    private final DaoConfig cloudSessionDaoConfig;
    private final DaoConfig cloudFacadeDaoConfig;
    private final DaoConfig biDataSetDaoConfig;
    private final DaoConfig biDataTableDaoConfig;

    private final SessionDao sessionDao;
    private final FacadesDao facadesDao;
    private final FunctionListDao functionListDao;
    private final CloudSessionDao cloudSessionDao;
    private final CloudFacadesDao cloudFacadesDao;
    private final BiDataSetDao biDataSetDao;
    private final BiDataTableDao biDataTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope; otherwise the scope would be attached to
        // the master's shared config. A DAO class missing from DaoMaster's registration makes get
        // return null and this line throw.
        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        facadeDaoConfig = daoConfigMap.get(FacadesDao.class).clone();
        facadeDaoConfig.initIdentityScope(type);

        functionListDaoConfig = daoConfigMap.get(FunctionListDao.class).clone();
        functionListDaoConfig.initIdentityScope(type);

        cloudSessionDaoConfig = daoConfigMap.get(CloudSessionDao.class).clone();
        cloudSessionDaoConfig.initIdentityScope(type);

        cloudFacadeDaoConfig = daoConfigMap.get(CloudFacadesDao.class).clone();
        cloudFacadeDaoConfig.initIdentityScope(type);
        //chart
        biDataSetDaoConfig = daoConfigMap.get(BiDataSetDao.class).clone();
        biDataSetDaoConfig.initIdentityScope(type);

        biDataTableDaoConfig = daoConfigMap.get(BiDataTableDao.class).clone();
        biDataTableDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs carry a scope, since each DAO takes the scope
        // from its config.
        sessionDao = new SessionDao(sessionDaoConfig, this);
        facadesDao = new FacadesDao(facadeDaoConfig, this);
        functionListDao = new FunctionListDao(functionListDaoConfig, this);
        cloudSessionDao = new CloudSessionDao(cloudSessionDaoConfig, this);
        cloudFacadesDao = new CloudFacadesDao(cloudFacadeDaoConfig, this);
        //chart
        biDataSetDao = new BiDataSetDao(biDataSetDaoConfig, this);
        biDataTableDao = new BiDataTableDao(biDataTableDaoConfig, this);

        // Maps each entity class to its DAO, so session-level insert, load and delete calls that
        // take an entity are routed to the right table.
        registerDao(SessionEntity.class, sessionDao);
        registerDao(FacadesEntity.class, facadesDao);
        registerDao(FunctionListEntity.class, functionListDao);
        registerDao(CloudSessionEntity.class, cloudSessionDao);
        registerDao(CloudFacadesEntity.class, cloudFacadesDao);
        //chart
        registerDao(BiDataSetEntity.class, biDataSetDao);
        registerDao(BiDataTableEntity.class, biDataTableDao);
    }
    
    /**
     * Drops cached entities in every scope, so later loads read fresh rows from the database
     * instead of returning earlier instances.
     */
    public void clear() {
        sessionDaoConfig.getIdentityScope().clear();
        facadeDaoConfig.getIdentityScope().clear();
        functionListDaoConfig.getIdentityScope().clear();
        cloudSessionDaoConfig.getIdentityScope().clear();
        cloudFacadeDaoConfig.getIdentityScope().clear();
        //chart
        biDataSetDaoConfig.getIdentityScope().clear();
        biDataTableDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance for the life of this session.
     */
    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public FacadesDao getFacadesDao() {
        return facadesDao;
    }

    public FunctionListDao getFunctionListDao() {
        return functionListDao;
    }

    public CloudSessionDao getCloudSessionDao() {
        return cloudSessionDao;
    }

    public CloudFacadesDao getCloudFacadesDao() {
        return cloudFacadesDao;
    }

    public BiDataSetDao getBiDataSetDao() {
        return biDataSetDao;
    }

    public BiDataTableDao getBiDataTableDao() {
        return biDataTableDao;
    }
}
