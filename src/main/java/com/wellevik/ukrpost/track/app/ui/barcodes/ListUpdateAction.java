package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import java.util.List;

import rx.functions.Action1;

 /**
  * Delivers the finished item list to presenter.setBarcodes. The cast expects a list of ListItem.
  */
 final  class ListUpdateAction implements Action1<Object> { private final BarcodeListPresenter presenter; private ListUpdateAction(BarcodeListPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(BarcodeListPresenter presenter) {return new ListUpdateAction(presenter);} @Override public void call(Object obj0) {presenter.setBarcodes(((List<ListItem>) (obj0)));}}
