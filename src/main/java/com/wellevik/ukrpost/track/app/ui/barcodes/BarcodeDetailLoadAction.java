/*
 * Adapts BarcodeDetailPresenter.onBarcodeLoaded to an RxJava Action1. Each emitted object is cast
 * to UkrpostBarcode and passed on, and a null passes the cast to reach the not-found branch.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import rx.functions.Action1;

 final  class BarcodeDetailLoadAction implements Action1<Object> { private final BarcodeDetailPresenter presenter; private BarcodeDetailLoadAction(BarcodeDetailPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeDetailPresenter presenter) {return new BarcodeDetailLoadAction(presenter);} @Override public void call(Object obj0) {presenter.onBarcodeLoaded(((UkrpostBarcode) (obj0)));}}
