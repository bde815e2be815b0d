/*
 * Action1 that casts each emitted object to Integer and passes it to
 * BarcodeListPresenter.onResult; a non-Integer value throws ClassCastException.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class ReloadAction implements Action1<Object> { private final BarcodeListPresenter presenter; private ReloadAction(BarcodeListPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeListPresenter presenter) {return new ReloadAction(presenter);} @Override public void call(Object obj0) {presenter.onResult(((Integer) (obj0)));}}
