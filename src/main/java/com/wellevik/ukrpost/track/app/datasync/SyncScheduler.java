/*
 * Static helpers that register the app's sync account with Android and control when SyncAdapter
 * runs against the datasync provider authority. createSyncAccount is the entry point. It adds the
 * account if it is missing and enables automatic and periodic sync for it. On first setup it
 * requests an immediate sync when barcodes are already stored. createSyncAccountAsync wraps the
 * same work in a deferred Observable.
 */
package com.wellevik.ukrpost.track.app.datasync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.util.PreferenceUtils;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;

import rx.Observable;

import timber.log.Timber;

public class SyncScheduler {
    public static void enablePeriodicSync(Context context, Account account) {
        Timber.d("enablePeriodicSync");
        // ContentResolver.addPeriodicSync reads this value as a period in seconds.
        long interval = PreferenceUtils.getAutoSyncInterval(context);
        ContentResolver.addPeriodicSync(
                account,
                "com.wellevik.ukrpost.track.datasync.provider",
                Bundle.EMPTY, interval);
    }

    public static void triggerRefresh() {
        Timber.d("TriggerRefresh");
        final Bundle args = new Bundle();
        // The manual and expedited extras ask the sync manager to run this request now rather than
        // wait for the next scheduled pass.
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(GenericAccountService.ACCOUNT, "com.wellevik.ukrpost.track.datasync.provider", args);
    }

    public static void disablePeriodicSync() {
        Timber.d("disablePeriodicSync");
        ContentResolver.removePeriodicSync(
                GenericAccountService.ACCOUNT,
                "com.wellevik.ukrpost.track.datasync.provider", new Bundle());
    }

    public static boolean isSyncActive() {
        return ContentResolver.isSyncActive(GenericAccountService.ACCOUNT, "com.wellevik.ukrpost.track.datasync.provider");
    }

    public static void createSyncAccount(Context context) {
        Timber.d("createSyncAccount");
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean("setup_complete", false);

        // Create account, if it's missing. (Either first run, or user has deleted account.)
        Account account = GenericAccountService.ACCOUNT;
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        boolean created = false;
        // Returns false when the account already exists, so the syncable, automatic and periodic
        // settings are applied only to a newly added account.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            created = true;
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, "com.wellevik.ukrpost.track.datasync.provider", 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, "com.wellevik.ukrpost.track.datasync.provider", true);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            enablePeriodicSync(context, account);
        }

        // Runs after the account is added, or on every call until setup_complete is saved. A
        // refresh is requested only when barcodes exist, because an empty table gives the adapter
        // nothing to fetch.
        if (created || !setupComplete) {
            if (!new BarcodeRepository(((DbSessionHolder) context.getApplicationContext()).getDaoSession()).isEmpty()) {
                triggerRefresh();
            }
            // commit writes synchronously, so the flag is stored before this method returns.
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit().putBoolean("setup_complete", true).commit();
        }
    }

    public static Observable<Void> createSyncAccountAsync(Context context) {
        // Nothing runs until subscription, when CreateAccountCallable calls createSyncAccountTask.
        return Observable.defer(CreateAccountCallable.create(context));
    }

    static Observable createSyncAccountTask(final Context context) {
        createSyncAccount(context);
        // Emits a single null item so Observable<Void> subscribers see that the work finished.
        return Observable.just(null);
    }
}
