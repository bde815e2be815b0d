package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

/**
 * Passes an error callback to the detail presenter; the argument must be a Throwable.
 */
final class LoadErrorAction implements Action1 {
    private final BarcodeDetailPresenter target;

    private LoadErrorAction(BarcodeDetailPresenter target) {
        this.target = target;
    }

    public static Action1 create(BarcodeDetailPresenter target) {
        return new LoadErrorAction(target);
    }

    @Override
    public void call(Object object) {
        target.onLoadError((Throwable) object);
    }

}
