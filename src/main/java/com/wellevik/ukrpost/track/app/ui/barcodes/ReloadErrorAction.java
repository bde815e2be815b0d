/*
 * Singleton Action1 that casts the object to Throwable and hands it to
 * BarcodeListPresenter.logLoadError. It holds no state, so one shared instance suffices.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class ReloadErrorAction implements Action1<Object> { private static final ReloadErrorAction INSTANCE = new ReloadErrorAction(); private ReloadErrorAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {BarcodeListPresenter.logLoadError(((Throwable) (obj0)));}}
