/*
 * Runs app-wide setup when the main view attaches. It writes the defaults from the settings XML
 * into shared preferences, then creates the sync account asynchronously on the io scheduler,
 * subscribed with a LoggingSubscriber.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.util.LoggingSubscriber;
import com.wellevik.ukrpost.track.app.datasync.SyncScheduler;

import rx.Observable;

public class MainPresenter extends BasePresenter {
    private final Context mContext;

    public MainPresenter(Context context) {
        mContext = context;
    }

    public void attachView(MainView view) {
        // With readAgain false, the defaults are applied only once and values already set are left
        // as they are.
        PreferenceManager.setDefaultValues(mContext, R.xml.settings, false);
        Observable createAccountObservable = SyncScheduler.createSyncAccountAsync(mContext);
        createAccountObservable.compose(getSchedulersTransformer()).subscribe(new LoggingSubscriber());
    }
}
