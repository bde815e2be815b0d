/*
 * Success callback for BarcodeDetailPresenter.loadState. Each emitted object is cast to
 * UkrpostBarcodeState and passed to onStateLoaded, where a null value shows loading.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import rx.functions.Action1;

 final  class BarcodeStateAction implements Action1<Object> { private final BarcodeDetailPresenter presenter; private BarcodeStateAction(BarcodeDetailPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeDetailPresenter presenter) {return new BarcodeStateAction(presenter);} @Override public void call(Object obj0) {presenter.onStateLoaded(((UkrpostBarcodeState) (obj0)));}}
