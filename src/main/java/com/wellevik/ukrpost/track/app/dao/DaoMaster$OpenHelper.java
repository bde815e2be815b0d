package com.wellevik.ukrpost.track.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import e.a.a_2;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {

    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // SQLiteOpenHelper compares this version with the stored one to choose between onCreate
        // and onUpgrade.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        a_2.f("Creating tables for schema version %d", DaoMaster.SCHEMA_VERSION);
        // onCreate runs only on a new database, so the tables cannot exist yet.
        DaoMaster.createAllTables(db, false);
    }
}
