package com.wellevik.ukrpost.track.app.ui.barcodes;

abstract class BasePresenter {
    private final rx.subscriptions.CompositeSubscription subscriptions;

    public BasePresenter() {
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    private static rx.Observable applySchedulers(rx.Observable o) {
        return o
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Everything added here is cancelled together by the base detach.
     */
    protected void addSubscription(rx.Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected rx.Observable.Transformer getSchedulersTransformer() {
        return observable -> applySchedulers((rx.Observable) observable);
    }

    public void detach() {
        subscriptions.unsubscribe();
    }

}
