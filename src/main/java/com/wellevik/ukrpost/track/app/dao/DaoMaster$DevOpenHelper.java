package com.wellevik.ukrpost.track.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import e.a.a_2;

/** WARNING: Drops all tables on upgrade! */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        a_2.f("Upgrading schema from version %d to %d by dropping all tables",
                oldVersion, newVersion);
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
