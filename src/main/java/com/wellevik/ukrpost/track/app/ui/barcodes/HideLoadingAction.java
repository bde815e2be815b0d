/*
 * Adapts the presenter's hideLoading call to an RxJava Action0, so a stream callback that takes no
 * arguments can hide the loading indicator on the given presenter.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {

    private final BarcodeDetailPresenter presenter;

    private HideLoadingAction(BarcodeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(BarcodeDetailPresenter presenter) {
        return new HideLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }

}
