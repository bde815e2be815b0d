/*
 * Singleton Action1 that casts the object to Throwable and passes it to
 * BarcodeListPresenter.logUnexpectedError; it keeps no state of its own.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class SyncErrorAction implements Action1<Object> { private static final SyncErrorAction INSTANCE = new SyncErrorAction(); private SyncErrorAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {BarcodeListPresenter.logUnexpectedError(((Throwable) (obj0)));}}
