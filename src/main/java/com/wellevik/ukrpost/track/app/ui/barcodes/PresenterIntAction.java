package com.wellevik.ukrpost.track.app.ui.barcodes;

/**
 * One-argument callback that forwards the value to onStateSaved; the value must be an Integer, or
 * the cast throws ClassCastException.
 */
final class PresenterIntAction implements d.c.b_2 {

    private final BarcodeDetailPresenter presenter;

    private PresenterIntAction(BarcodeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 create(BarcodeDetailPresenter presenter) {
        return new PresenterIntAction(presenter);
    }

    @Override
    public void call(Object value) {
        presenter.onStateSaved((Integer) value);
    }

}
