/*
 * Rx callback without arguments that calls stopRefreshing on the presenter passed to create; each
 * create call builds a new instance.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action0;

 final  class StopRefreshingAction implements Action0 { private final BarcodeListPresenter presenter; private StopRefreshingAction(BarcodeListPresenter presenter){this.presenter = presenter;} public static Action0 create(BarcodeListPresenter presenter) {return new StopRefreshingAction(presenter);} @Override public void call() {presenter.stopRefreshing();}}
