/*
 * Turns ContentResolver sync status changes into an Observable of Integer. Subscribing registers a
 * listener for pending and active sync changes, stores its handle in presenter.statusListener, and
 * emits -1 at once. Later changes each emit their which value while the subscriber stays
 * subscribed.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import timber.log.Timber;
import rx.Observable;
import rx.Subscriber;

class SyncStatusOnSubscribe implements Observable.OnSubscribe<Integer> {

    final BarcodeListPresenter presenter;

    SyncStatusOnSubscribe(BarcodeListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An unsubscribed subscriber gets no item. Instead the callback calls
     * presenter.stopStatusListening, so from here the listener is dropped on the first change
     * after unsubscribe.
     */
    final void notifyStatus(Subscriber sub, int which) {
        Timber.d("onStatusChanged which=%d, isUnsubscribed=%b", which, sub.isUnsubscribed());
        if (sub.isUnsubscribed()) {
            presenter.stopStatusListening();
        } else {
            sub.onNext(which);
        }
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // The handle is stored on the presenter, so a second subscription replaces the handle of
        // an earlier one.
        SyncStatusObserver syncStatusObserver = SyncStatusListener.create(this, subscriber);

        // Watch for sync state changes
        presenter.statusListener = ContentResolver.addStatusChangeListener(
                (ContentResolver.SYNC_OBSERVER_TYPE_PENDING |
                        ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE),
                syncStatusObserver);

        // Report the current state once right away
        syncStatusObserver.onStatusChanged(-1);

    }

}
