/*
 * Singleton Action1 that casts the object to Throwable and passes it to
 * BarcodeListPresenter.logSyncError; every subscriber shares the same instance.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class ListErrorAction implements Action1<Object> { private static final ListErrorAction INSTANCE = new ListErrorAction(); private ListErrorAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {BarcodeListPresenter.logSyncError(((Throwable) (obj0)));}}
