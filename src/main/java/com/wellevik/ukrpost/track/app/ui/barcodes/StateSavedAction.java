/*
 * Adapts the presenter's onStateSaved call to a raw RxJava Action1, so each value a stream
 * delivers reaches the presenter.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

final class StateSavedAction implements Action1 {

    private final BarcodeDetailPresenter presenter;

    private StateSavedAction(BarcodeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BarcodeDetailPresenter presenter) {
        return new StateSavedAction(presenter);
    }

    @Override
    public void call(Object value) {
        // The raw Action1 receives Object, so a value that is not an Integer throws
        // ClassCastException here.
        presenter.onStateSaved((Integer) value);
    }

}
