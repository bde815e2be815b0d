/*
 * Hosts the SyncAdapter that the system binds to for syncs. A single adapter lives in a static
 * field shared by every instance of this service. It is created under the lock on the first
 * onCreate, and onBind hands out its binder.
 */
package com.wellevik.ukrpost.track.app.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

public class SyncService extends Service {
    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        synchronized (lock) {
            // Android calls onCreate before onBind, so the adapter is already set here.
            return syncAdapter.getSyncAdapterBinder();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.i("Service created");
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("Service destroyed");
    }
}
