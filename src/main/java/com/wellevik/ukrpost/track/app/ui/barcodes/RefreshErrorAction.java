/*
 * Adapts BarcodeDetailPresenter's onRefreshError to an Rx Action1, casting each value it receives
 * to Throwable before passing it on. The private constructor leaves create as the only way to
 * build one.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

final class RefreshErrorAction implements Action1 {
    private final BarcodeDetailPresenter target;

    private RefreshErrorAction(BarcodeDetailPresenter target) {
        this.target = target;
    }

    public static Action1 create(BarcodeDetailPresenter target) {
        return new RefreshErrorAction(target);
    }

    @Override
    public void call(Object object) {
        target.onRefreshError((Throwable) object);
    }

}
