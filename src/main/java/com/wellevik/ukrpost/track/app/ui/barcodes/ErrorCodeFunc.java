/*
 * Shared single-instance Rx mapping that casts its input to Throwable and returns
 * BarcodeListPresenter.mapErrorToCode for it; any other input type throws ClassCastException.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Func1;

 final  class ErrorCodeFunc implements Func1<Object, Object> { private static final ErrorCodeFunc INSTANCE = new ErrorCodeFunc(); private ErrorCodeFunc(){} public static Func1<Object, Object> getInstance() {return INSTANCE;} @Override public Object call(Object obj0) {return BarcodeListPresenter.mapErrorToCode(((Throwable) (obj0)));}}
