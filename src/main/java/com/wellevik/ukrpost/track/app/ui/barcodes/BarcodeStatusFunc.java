/*
 * Stateless singleton Func1 that casts each object to Barcode and returns
 * BarcodeListPresenter.asUkrpostBarcode of it; one shared instance serves every caller.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.Barcode;

import rx.functions.Func1;

 final  class BarcodeStatusFunc implements Func1<Object, Object> { private static final BarcodeStatusFunc INSTANCE = new BarcodeStatusFunc(); private BarcodeStatusFunc(){} public static Func1<Object, Object> getInstance() {return INSTANCE;} @Override public Object call(Object obj0) {return BarcodeListPresenter.asUkrpostBarcode(((Barcode) (obj0)));}}
