/*
 * Runs the background sync. Each pass loads every barcode not yet marked delivered and asks
 * BarcodeUpdater to refresh them. It then writes counts into the SyncResult and broadcasts the
 * per-barcode result map. The updater and the repository share the application's DAO session, so
 * the application object must implement DbSessionHolder or the cast in the constructor throws
 * ClassCastException.
 */
package com.wellevik.ukrpost.track.app.datasync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.util.DeliveryBroadcaster;
import com.wellevik.ukrpost.track.app.util.StatusCounter;
import com.wellevik.ukrpost.track.app.datasync.tracking.BarcodeUpdater;
import com.wellevik.ukrpost.track.app.datasync.tracking.SyncException;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import timber.log.Timber;

import java.util.List;
import java.util.Map;

class SyncAdapter extends AbstractThreadedSyncAdapter {
    ContentResolver mContentResolver;
    private final BarcodeUpdater updater;
    private final BarcodeRepository repository;

    /**
     * Parallel syncs are off unless the three-argument constructor asks for them.
     */
    public SyncAdapter(final Context context, boolean autoInitialize) {
        this(context, autoInitialize, false);
    }

    public SyncAdapter(final Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
        final DaoSession daoSession = ((DbSessionHolder) getContext().getApplicationContext()).getDaoSession();
        updater = new BarcodeUpdater(new BarcodeStateRepository(daoSession));
        repository = new BarcodeRepository(daoSession);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync START");
        // An empty list skips the updater and the broadcast, and the stats stay at zero.
        final List<UkrpostBarcode> items = repository.queryByDelivered(false);
        if (!items.isEmpty()) {
            try {
                final Map<Long, Integer> resultMap = updater.updateAll(items);
                // Counts results equal to 16, the updater's code for a barcode whose fetch failed
                // without a timeout.
                syncResult.stats.numIoExceptions = StatusCounter.countByValue(resultMap, 16);
                // Counts results equal to 6, which are new states stored without notification.
                syncResult.stats.numInserts = StatusCounter.countByValue(resultMap, 6);
                syncResult.stats.numEntries = items.size();
                DeliveryBroadcaster.sendDeliveredBroadcast(getContext(), resultMap);
            } catch (SyncException e) {
                Timber.e(e, "Error");
                syncResult.stats.numEntries = items.size();
                syncResult.stats.numIoExceptions = items.size();
            }
        }
        Timber.d("onPerformSync END: errors %d of %d", syncResult.stats.numIoExceptions, items.size());
    }
}
