package com.wellevik.ukrpost.track.app.ui.barcodes;

/**
 * One-argument callback that forwards the value to onStateSaved; the value must be an Integer, or
 * the cast throws ClassCastException.
 */
final class StateSavedAction implements rx.functions.Action1 {

    private final BarcodeDetailPresenter presenter;

    private StateSavedAction(BarcodeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(BarcodeDetailPresenter presenter) {
        return new StateSavedAction(presenter);
    }

    @Override
    public void call(Object value) {
        presenter.onStateSaved((Integer) value);
    }

}
