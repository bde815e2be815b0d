/*
 * Creates, drops and registers the two tables behind the barcode and barcode-state DAOs, and hands
 * out sessions that share this master's database and DAO configs. An OpenHelper subclass opens the
 * database at SCHEMA_VERSION, and onCreate builds every table on a new database. DevOpenHelper
 * answers a version change by dropping every table and rebuilding it, so stored rows are lost.
 * newSession then wraps the same database in a DaoSession with its own identity scope.
 */
package com.wellevik.ukrpost.track.app.dao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to SQLiteOpenHelper; raising it makes Android call
     * onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UkrpostBarcodeDao.createTable(db, ifNotExists);
        UkrpostBarcodeStateDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UkrpostBarcodeDao.dropTable(db, ifExists);
        UkrpostBarcodeStateDao.dropTable(db, ifExists);
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, which newSession passes on;
     * DaoSession looks up both classes in that map, so a DAO left out here would break session
     * construction.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UkrpostBarcodeDao.class);
        registerDaoClass(UkrpostBarcodeStateDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form gives each session its own identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The version handed to SQLiteOpenHelper decides whether onCreate or onUpgrade runs
            // when the database is opened; subclasses must supply onUpgrade.
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Timber.i("Creating tables for schema version %d", DaoMaster.SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a newly created database, where
            // no table exists yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Timber.i("Upgrading schema from version %d to %d by dropping all tables",
                    oldVersion, newVersion);
            // IF EXISTS keeps the drop from failing when a table is absent; onCreate then rebuilds
            // the empty schema at the new version.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
