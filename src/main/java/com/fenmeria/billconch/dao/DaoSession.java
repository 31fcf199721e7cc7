/*
 * Builds and holds one DAO per table for a session over the database. Each DAO gets its own copy
 * of the DAO config, so its entity cache belongs to this session alone. DaoMaster.newSession
 * creates it, and GreenDaoModel keeps the app's one instance.
 */
package com.fenmeria.billconch.dao;

import com.fenmeria.billconch.entity.DeviceEntity;
import com.fenmeria.billconch.entity.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session. Entities loaded in it are cached by key until clear().
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig logEntityDaoConfig;

    private final DeviceEntityDao deviceEntityDao;
    private final LogEntityDao logEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config from DaoMaster is cloned before its identity scope is set, so sessions of
        // different scope types do not share one cache; with IdentityScopeType.None no entities
        // are cached.
        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);
        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);

        // Registering each DAO by its entity class lets session-level calls such as insert(entity)
        // find the right DAO.
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(LogEntity.class, logEntityDao);
    }

    /** Empties the entity caches, so the next reads come from the database. */
    public void clear() {
        deviceEntityDaoConfig.clearIdentityScope();
        logEntityDaoConfig.clearIdentityScope();
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }
}
