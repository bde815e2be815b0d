package com.wellevik.ukrpost.track.app.dao;

import a.a.a.b.d_2;
import a.a.a.c.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 ukrpostBarcodeDaoConfig;
    private final a_2 ukrpostBarcodeStateDaoConfig;

    private final UkrpostBarcodeDao ukrpostBarcodeDao;
    private final UkrpostBarcodeStateDao ukrpostBarcodeStateDao;

    public DaoSession(SQLiteDatabase db, d_2 type, Map<Class<? extends a.a.a.a_2<?, ?>>,
            a_2> daoConfigMap) {
        super(db);

        // Configs are looked up by DAO class; a class not registered in DaoMaster gives null here.
        ukrpostBarcodeDaoConfig = daoConfigMap.get(UkrpostBarcodeDao.class).eN();
        // The type is applied to the config before the DAO is built from it.
        ukrpostBarcodeDaoConfig.a(type);

        ukrpostBarcodeStateDaoConfig = daoConfigMap.get(UkrpostBarcodeStateDao.class).eN();
        ukrpostBarcodeStateDaoConfig.a(type);

        ukrpostBarcodeDao = new UkrpostBarcodeDao(ukrpostBarcodeDaoConfig, this);
        ukrpostBarcodeStateDao = new UkrpostBarcodeStateDao(ukrpostBarcodeStateDaoConfig, this);

        registerDao(UkrpostBarcode.class, ukrpostBarcodeDao);
        registerDao(UkrpostBarcodeState.class, ukrpostBarcodeStateDao);
    }
    
    /**
     * Clears what eO() returns for both configs; the DAOs stay registered.
     */
    public void clear() {
        ukrpostBarcodeDaoConfig.eO().clear();
        ukrpostBarcodeStateDaoConfig.eO().clear();
    }

    public UkrpostBarcodeDao getUkrpostBarcodeDao() {
        return ukrpostBarcodeDao;
    }

    public UkrpostBarcodeStateDao getUkrpostBarcodeStateDao() {
        return ukrpostBarcodeStateDao;
    }

}
