package com.wellevik.ukrpost.track.app.dao;

import a.a.a.b.d_2;
import a.a.a.b_2;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends b_2 {
    /**
     * Raising this makes the open helpers run onUpgrade; DevOpenHelper then drops every table.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, this fails if either table already exists.
        UkrpostBarcodeDao.createTable(db, ifNotExists);
        UkrpostBarcodeStateDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UkrpostBarcodeDao.dropTable(db, ifExists);
        UkrpostBarcodeStateDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Both DAO classes must be registered, because DaoSession looks up their configs in
        // daoConfigMap by class.
        registerDaoClass(UkrpostBarcodeDao.class);
        registerDaoClass(UkrpostBarcodeStateDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
