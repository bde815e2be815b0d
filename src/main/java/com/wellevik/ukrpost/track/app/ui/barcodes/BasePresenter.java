/*
 * Base for presenters. It collects their Rx subscriptions in one CompositeSubscription, which
 * detach cancels together. It also supplies a transformer that subscribes on the io scheduler and
 * observes on the Android main thread.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

abstract class BasePresenter {
    private final CompositeSubscription subscriptions;

    public BasePresenter() {
        subscriptions = new CompositeSubscription();
    }

    private static Observable applySchedulers(Observable o) {
        return o
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected Observable.Transformer getSchedulersTransformer() {
        return observable -> applySchedulers((Observable) observable);
    }

    /**
     * An unsubscribed CompositeSubscription at once unsubscribes anything added to it later, so a
     * presenter cannot be reused after detach.
     */
    public void detach() {
        subscriptions.unsubscribe();
    }

}
