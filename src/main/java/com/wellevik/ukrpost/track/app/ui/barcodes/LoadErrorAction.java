package com.wellevik.ukrpost.track.app.ui.barcodes;

/**
 * Passes an error callback to the detail presenter; the argument must be a Throwable.
 */
final class LoadErrorAction implements d.c.b_2 {
    private final BarcodeDetailPresenter target;

    private LoadErrorAction(BarcodeDetailPresenter target) {
        this.target = target;
    }

    public static d.c.b_2 create(BarcodeDetailPresenter target) {
        return new LoadErrorAction(target);
    }

    @Override
    public void call(Object object) {
        target.onLoadError((Throwable) object);
    }

}
