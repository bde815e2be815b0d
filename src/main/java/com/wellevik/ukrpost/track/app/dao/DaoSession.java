/*
 * Gives each of the two DAOs a single session's identity scope. The constructor clones each
 * registered DaoConfig before setting its scope, so sessions from the same DaoMaster keep separate
 * entity caches. It then builds the DAOs on those clones and registers them by entity class. The
 * getters return those same instances for the whole life of the session.
 */
package com.wellevik.ukrpost.track.app.dao;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ukrpostBarcodeDaoConfig;
    private final DaoConfig ukrpostBarcodeStateDaoConfig;

    private final UkrpostBarcodeDao ukrpostBarcodeDao;
    private final UkrpostBarcodeStateDao ukrpostBarcodeStateDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's shared config; if the master
        // registered no config for this class, the lookup returns null and construction fails
        // here.
        ukrpostBarcodeDaoConfig = daoConfigMap.get(UkrpostBarcodeDao.class).clone();
        ukrpostBarcodeDaoConfig.initIdentityScope(type);

        ukrpostBarcodeStateDaoConfig = daoConfigMap.get(UkrpostBarcodeStateDao.class).clone();
        ukrpostBarcodeStateDaoConfig.initIdentityScope(type);

        ukrpostBarcodeDao = new UkrpostBarcodeDao(ukrpostBarcodeDaoConfig, this);
        ukrpostBarcodeStateDao = new UkrpostBarcodeStateDao(ukrpostBarcodeStateDaoConfig, this);

        registerDao(UkrpostBarcode.class, ukrpostBarcodeDao);
        registerDao(UkrpostBarcodeState.class, ukrpostBarcodeStateDao);
    }
    
    /**
     * Clears what getIdentityScope() returns for both configs; the DAOs stay registered.
     */
    public void clear() {
        ukrpostBarcodeDaoConfig.getIdentityScope().clear();
        ukrpostBarcodeStateDaoConfig.getIdentityScope().clear();
    }

    public UkrpostBarcodeDao getUkrpostBarcodeDao() {
        return ukrpostBarcodeDao;
    }

    public UkrpostBarcodeStateDao getUkrpostBarcodeStateDao() {
        return ukrpostBarcodeStateDao;
    }

}
