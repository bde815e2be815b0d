/*
 * Rx callback that casts each emitted value to Integer and passes it to onSyncStatusChanged of the
 * presenter bound in create; non-Integer values throw ClassCastException.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 final  class SyncStatusAction implements Action1<Object> { private final BarcodeListPresenter presenter; private SyncStatusAction(BarcodeListPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeListPresenter presenter) {return new SyncStatusAction(presenter);} @Override public void call(Object obj0) {presenter.onSyncStatusChanged(((Integer) (obj0)));}}
