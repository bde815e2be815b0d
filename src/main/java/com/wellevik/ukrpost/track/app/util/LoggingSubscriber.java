package com.wellevik.ukrpost.track.app.util;

import rx.Subscriber;

/**
 * Only logs each event; values passed to onNext are discarded.
 */
public class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        timber.log.Timber.d("onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        timber.log.Timber.e(throwable, "Error");
    }

    @Override
    public void onNext(T t) {
        timber.log.Timber.d("onNext");
    }
}
