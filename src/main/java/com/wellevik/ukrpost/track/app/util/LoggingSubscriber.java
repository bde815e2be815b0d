package com.wellevik.ukrpost.track.app.util;

import d.x;

/**
 * Only logs each event; values passed to onNext are discarded.
 */
public class LoggingSubscriber<T> extends x<T> {

    @Override
    public void onCompleted() {
        e.a.a_2.e("onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        e.a.a_2.a(throwable, "Error");
    }

    @Override
    public void onNext(T t) {
        e.a.a_2.e("onNext");
    }
}
