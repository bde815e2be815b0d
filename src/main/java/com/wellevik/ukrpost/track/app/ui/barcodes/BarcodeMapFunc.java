/*
 * Func1 for a map step. It casts each emitted object to Barcode and returns
 * BarcodeListPresenter.toListItem of it, turning barcodes into list items.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.Barcode;

import rx.functions.Func1;

 final  class BarcodeMapFunc implements Func1<Object, Object> { private final BarcodeListPresenter presenter; private BarcodeMapFunc(BarcodeListPresenter presenter){this.presenter = presenter;} public static Func1<Object, Object> create(BarcodeListPresenter presenter) {return new BarcodeMapFunc(presenter);} @Override public Object call(Object obj0) {return presenter.toListItem(((Barcode) (obj0)));}}
