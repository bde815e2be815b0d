package com.wellevik.ukrpost.track.app.ui.barcodes;

abstract class BasePresenter {
    private final d.h.c_2 subscriptions;

    public BasePresenter() {
        subscriptions = new d.h.c_2();
    }

    private static d.j applySchedulers(d.j o) {
        return o
                .c(d.g.a_2.kY())
                .b(d.a.b.a_2.jL());
    }

    /**
     * Everything added here is cancelled together by the base detach.
     */
    protected void addSubscription(d.y subscription) {
        subscriptions.add(subscription);
    }

    protected <T> d.m<T, T> getSchedulersTransformer() {
        return observable -> applySchedulers((d.j) observable);
    }

    public void detach() {
        subscriptions.unsubscribe();
    }

}
