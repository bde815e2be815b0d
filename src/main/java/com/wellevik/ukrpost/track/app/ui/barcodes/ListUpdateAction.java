package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.Barcode;

import java.util.List;

import rx.functions.Action1;

 /**
  * Hands the loaded barcode list to presenter.setBarcodes, which keeps a copy for refresh.
  */
 final  class ListUpdateAction implements Action1<Object> { private final BarcodeListPresenter presenter; private ListUpdateAction(BarcodeListPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeListPresenter presenter) {return new ListUpdateAction(presenter);} @Override public void call(Object obj0) {presenter.setBarcodes(((List<Barcode>) (obj0)));}}
