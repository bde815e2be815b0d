/*
 * Subscriber that only logs through Timber. It logs onNext and onCompleted at debug level without
 * the item, and onError with the throwable, so subscribing with it runs an Observable just for its
 * side effects.
 */
package com.wellevik.ukrpost.track.app.util;

import rx.Subscriber;

import timber.log.Timber;

public class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        Timber.d("onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.e(throwable, "Error");
    }

    @Override
    public void onNext(T t) {
        Timber.d("onNext");
    }
}
