package com.wellevik.ukrpost.track.app.ui.barcodes;

/**
 * Callback with no arguments that hides the presenter's loading indicator each time it is invoked.
 */
final class PresenterAction implements rx.functions.Action0 {

    private final BarcodeDetailPresenter presenter;

    private PresenterAction(BarcodeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(BarcodeDetailPresenter presenter) {
        return new PresenterAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }

}
