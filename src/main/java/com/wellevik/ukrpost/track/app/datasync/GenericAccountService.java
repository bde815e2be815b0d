/*
 * Bound service that hands the account authenticator's binder to the system. It also holds the one
 * fixed sync account that SyncScheduler registers and requests syncs for.
 */
package com.wellevik.ukrpost.track.app.datasync;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

/**
 * Stub service for registering account in Android
 */
public class GenericAccountService extends Service {
    /**
     * Name and type never change, so addAccountExplicitly in SyncScheduler can tell whether this
     * account already exists.
     */
    public static final Account ACCOUNT =
            new Account("sync", "com.wellevik.ukrpost.track.sync.basicsyncadapter");
    private GenericAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // The authenticator is built in onCreate, which Android runs before onBind.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Timber.i("Service created");
        // Create a new authenticator object
        authenticator = new GenericAccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Timber.i("Service destroyed");
    }
}
