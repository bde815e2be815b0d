/*
 * Singleton error callback for BarcodeDetailPresenter.loadState. It casts the object to Throwable
 * and passes it to logDetailError, which only logs it.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class DetailLogAction implements Action1<Object> { private static final DetailLogAction INSTANCE = new DetailLogAction(); private DetailLogAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {BarcodeDetailPresenter.logDetailError(((Throwable) (obj0)));}}
