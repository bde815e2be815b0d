/*
 * At process start, installs an uncaught-exception handler built from t and a CrashReporter. It
 * then opens the SQLite database posttrack.db and keeps one DaoSession, which other code reaches
 * through the DbSessionHolder interface.
 */
package com.wellevik.ukrpost.track.app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.a.p;
import com.a.a.a.a.t;
import com.a.a.a.a.w;
import com.wellevik.ukrpost.track.app.dao.DaoMaster;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;

public class PostTrackApplication extends Application implements DbSessionHolder {

    /**
     * Stays null until onCreate has run, so getDaoSession returns null if it is called earlier.
     */
    private DaoSession daoSession;

    @Override
    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        // The current default handler is read here and passed to t, so it is captured before
        // setDefaultUncaughtExceptionHandler replaces it.
        t crashReporter = new t(p.i(this), w.dl(), Thread.getDefaultUncaughtExceptionHandler(), this);
        crashReporter.a(new CrashReporter(this, getApplicationContext(), null));
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);

        // The handler is installed before super.onCreate and the database setup, so exceptions
        // thrown later in startup on any thread without its own handler go to it.
        super.onCreate();

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "posttrack.db", null);
        // Opens the database synchronously on the thread running onCreate.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
}
