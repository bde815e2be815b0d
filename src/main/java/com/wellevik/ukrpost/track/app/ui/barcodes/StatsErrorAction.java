/*
 * Singleton error callback for StatsPresenter.attachView. It casts the object to Throwable and
 * passes it to StatsPresenter.logError, which logs it.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class StatsErrorAction implements Action1<Object> { private static final StatsErrorAction INSTANCE = new StatsErrorAction(); private StatsErrorAction(){} public static Action1<Object> getInstance() {return INSTANCE;} @Override public void call(Object obj0) {StatsPresenter.logError(((Throwable) (obj0)));}}
