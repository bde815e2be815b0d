/*
 * Shared single-instance Rx mapping that casts its input to Integer and returns
 * BarcodeListPresenter.isSyncFlagSet for it; other input types throw ClassCastException.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Func1;

 final  class SyncFlagFunc implements Func1<Object, Object> { private static final SyncFlagFunc INSTANCE = new SyncFlagFunc(); private SyncFlagFunc(){} public static Func1<Object, Object> getInstance() {return INSTANCE;} @Override public Object call(Object obj0) {return BarcodeListPresenter.isSyncFlagSet(((Integer) (obj0)));}}
