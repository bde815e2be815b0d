/*
 * Func1 that casts each emitted object to UkrpostBarcode and returns BarcodeUpdater.updateStateRx
 * for it. The return value is itself an observable, so this step yields one observable per barcode
 * rather than a finished result.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.datasync.tracking.BarcodeUpdater;

import rx.functions.Func1;

 final  class BarcodeStateFunc implements Func1<Object, Object> { private final BarcodeUpdater statusProvider; private BarcodeStateFunc(BarcodeUpdater statusProvider){this.statusProvider = statusProvider;} public static Func1<Object, Object> create(BarcodeUpdater statusProvider) {return new BarcodeStateFunc(statusProvider);} @Override public Object call(Object obj0) {return statusProvider.updateStateRx(((UkrpostBarcode) (obj0)));}}
