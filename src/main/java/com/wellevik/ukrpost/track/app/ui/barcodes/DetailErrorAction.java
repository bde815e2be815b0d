/*
 * Singleton error callback used by BarcodeDetailPresenter.loadBarcode. It casts the object to
 * Throwable and logs it through BarcodeDetailPresenter.logLoadError.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class DetailErrorAction implements Action1<Object> { private static final DetailErrorAction INSTANCE = new DetailErrorAction(); private DetailErrorAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {BarcodeDetailPresenter.logLoadError(((Throwable) (obj0)));}}
